/* Stand-in for the uCrop fork of PictureSelector (com.yalantis.ucrop), which the registry does not serve: only the members the app calls. */
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images for the crop screen; the app gives one backed by Glide.
 */
public interface UCropImageEngine {

    /** Loads a picture (a thumbnail) into an ImageView. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Loads the image to crop, at most maxWidth x maxHeight, and hands the bitmap (or null) to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    /** Receives a loaded result. */
    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
