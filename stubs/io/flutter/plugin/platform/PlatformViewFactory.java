/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

/** Makes the platform views of one view type when Dart asks for one. */
public abstract class PlatformViewFactory {

    private final MessageCodec<Object> createArgsCodec;

    /** @param createArgsCodec the encoding of the creation arguments Dart sends */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    /**
     * Makes a view.
     *
     * @param viewId id Dart gave the view
     * @param args   creation arguments Dart sent (null when none)
     */
    public abstract PlatformView create(Context context, int viewId, Object args);

    public final MessageCodec<Object> getCreateArgsCodec() {
        return createArgsCodec;
    }
}
