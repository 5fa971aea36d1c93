/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.embedding.android;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * An activity that shows a Flutter UI. Here no Dart runs, so the screen holds a plain placeholder
 * where the Flutter view would be; the engine is made in {@link #onCreate}, handed to
 * {@link #configureFlutterEngine} (which registers the app's generated plugins, as Flutter does)
 * and destroyed in {@link #onDestroy}.
 */
public class FlutterFragmentActivity extends FragmentActivity {

    private static final String TAG = "FlutterFragmentActivity";

    /** The class that the Flutter tool generates in every app to add its plugins. */
    private static final String GENERATED_REGISTRANT = "io.flutter.plugins.GeneratedPluginRegistrant";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        TextView placeholder = new TextView(this);
        placeholder.setText("Flutter 页面（此处没有 Flutter 引擎）");
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setTextSize(16);
        container.addView(placeholder, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(container);

        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Sets up the engine before the UI uses it. Subclasses call super first, then add their
     * channels. This registers the plugins listed in the app's GeneratedPluginRegistrant.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class<?> registrant = Class.forName(GENERATED_REGISTRANT);
            Method registerWith = registrant.getDeclaredMethod("registerWith", FlutterEngine.class);
            registerWith.invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.w(TAG, "Could not register the plugins through " + GENERATED_REGISTRANT, e);
        }
    }

    /** The engine of this activity (null before onCreate). */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }
}
