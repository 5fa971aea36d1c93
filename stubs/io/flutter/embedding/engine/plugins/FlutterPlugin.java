/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

/** A plugin: attached to an engine when added to it, detached when the engine goes away. */
public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What the engine gives a plugin: the messenger to Dart and the platform view registry. */
    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;
        private final PlatformViewRegistry platformViewRegistry;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger, PlatformViewRegistry platformViewRegistry) {
            this.binaryMessenger = binaryMessenger;
            this.platformViewRegistry = platformViewRegistry;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }
    }
}
