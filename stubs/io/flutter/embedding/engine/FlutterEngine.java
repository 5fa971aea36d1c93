/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * A Flutter engine: its Dart side ({@link #getDartExecutor()}), its plugins and its platform view
 * factories. No Dart code runs; the messenger connects the app to whoever plays Dart.
 */
public class FlutterEngine {

    private static final String TAG = "FlutterEngine";

    private final DartExecutor dartExecutor = new DartExecutor();
    private final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry() {
        @Override
        public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
            if (viewFactories.containsKey(viewTypeId)) {
                return false;
            }
            viewFactories.put(viewTypeId, factory);
            return true;
        }

        @Override
        public PlatformViewFactory getFactory(String viewTypeId) {
            return viewFactories.get(viewTypeId);
        }
    };
    private final FlutterPlugin.FlutterPluginBinding pluginBinding =
            new FlutterPlugin.FlutterPluginBinding(dartExecutor.getBinaryMessenger(), platformViewRegistry);
    private final PluginRegistry pluginRegistry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            for (FlutterPlugin added : plugins) {
                if (added.getClass() == plugin.getClass()) {
                    Log.w(TAG, "Plugin " + plugin.getClass().getName() + " is already added to this engine");
                    return;
                }
            }
            plugins.add(plugin);
            plugin.onAttachedToEngine(pluginBinding);
        }
    };

    /** @param context the app's context (the real engine loads its native code with it) */
    public FlutterEngine(Context context) {
    }

    /** The Dart side, whose messenger the app's channels use. */
    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** The plugins of this engine. */
    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    /** The platform view factories of this engine (Dart's side creates views with them). */
    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    /** Ends the engine: detaches every plugin, then drops the channel handlers. */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(pluginBinding);
        }
        plugins.clear();
        dartExecutor.detach();
    }
}
