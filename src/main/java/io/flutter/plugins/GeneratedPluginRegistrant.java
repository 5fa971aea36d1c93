package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file (the Flutter tool writes it for the app): adds the app's Flutter plugins to an
 * engine. The embedding calls {@link #registerWith} when it configures an engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.uni.uni_flutter_module_ui.UniFlutterModuleUiPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin uni_flutter_module_ui, com.uni.uni_flutter_module_ui.UniFlutterModuleUiPlugin", e);
        }
    }
}
