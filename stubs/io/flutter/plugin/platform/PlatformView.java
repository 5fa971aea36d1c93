/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.plugin.platform;

import android.view.View;

/** An Android view that Dart embeds in its widget tree. */
public interface PlatformView {

    /** The view to embed. */
    View getView();

    /** Called when Dart no longer shows the view. */
    void dispose();
}
