/* Stand-in for Androids utils (cn.forward.androids.utils), which the registry does not serve: only the members the app calls. */
package cn.forward.androids.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/** Bitmap helpers. */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    private ImageUtils() {
    }

    /**
     * Decodes the image file, sampled down (by powers of two) until it is no larger than twice the
     * screen in either direction. Returns null when the file can't be decoded.
     */
    public static Bitmap createBitmapFromPath(String path, Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(1, metrics.widthPixels * 2);
        int maxHeight = Math.max(1, metrics.heightPixels * 2);
        int sampleSize = 1;
        while (bounds.outWidth / sampleSize > maxWidth || bounds.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
