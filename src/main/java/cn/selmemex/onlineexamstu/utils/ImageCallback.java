/*
 * Callback that receives a loaded bitmap together with its source URL.
 */
package cn.selmemex.onlineexamstu.utils;

import android.graphics.Bitmap;

public interface ImageCallback {

    public void imageLoaded(Bitmap imageBitmap, String imageUrl);
}
