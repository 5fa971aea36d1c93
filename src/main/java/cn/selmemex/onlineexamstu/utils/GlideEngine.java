/*
 * Adapts the PictureSelector ImageEngine interface to Glide, so the picker can load previews, grid
 * thumbnails and album covers. One lazily created instance is shared. Every call starts from
 * Glide.with(context), so its requests follow that context's lifecycle, and
 * pauseRequests/resumeRequests act on the same request manager.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector 的图片加载引擎，用 Glide 加载相册里的图片。
 */
public class GlideEngine implements ImageEngine {

    /** 缩略图边长（像素） */
    private static final int THUMB_SIZE = 200;
    /** 相册封面的圆角（像素） */
    private static final int COVER_CORNER = 8;

    private static GlideEngine sInstance;

    private GlideEngine() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (sInstance == null) {
            sInstance = new GlideEngine();
        }
        return sInstance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // override makes Glide decode at maxWidth×maxHeight instead of the view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // asBitmap yields a still bitmap, which is the first frame for animated images. The image
        // is decoded to 200×200, center-cropped, then rounded by 8 px. Cropping comes first so the
        // corners fall on the square's edges.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(THUMB_SIZE, THUMB_SIZE)
                .transform(new CenterCrop(), new RoundedCorners(COVER_CORNER))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are decoded at 200×200 and center-cropped so each square is filled.
        Glide.with(context)
                .load(url)
                .override(THUMB_SIZE, THUMB_SIZE)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
