/* Stand-in for Androids utils (cn.forward.androids.utils), which the registry does not serve: only the members the app calls. */
package cn.forward.androids.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/** Small helpers: dp to px, quiet close. */
public class Util {
    private static final String TAG = "Util";

    private Util() {
    }

    /** px for the given dp, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Closes the stream, ignoring null and any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
