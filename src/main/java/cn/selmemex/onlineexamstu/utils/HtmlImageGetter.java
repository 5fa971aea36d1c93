/*
 * Supplies drawables for images in HTML text shown in a TextView, fetching each URL asynchronously
 * with Glide. getDrawable returns an empty LevelListDrawable at once. When the bitmap arrives,
 * onResourceReady sizes it against parentWidth, optionally redraws it through the color matrix and
 * installs it as level 1 with matching bounds. It then reassigns the TextView's text so layout
 * makes room for the image. The TextView is held only weakly, and only the application context is
 * kept.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class HtmlImageGetter implements Html.ImageGetter {

    Context mContext;
    WeakReference<TextView> mTextViewReference;
    /**
     * Reference width in pixels: if an image is at least 80% of this wide after the first
     * BitmapUtils.scale pass, it gets a second pass.
     */
    int parentWidth;
    /**
     * Stays null when the three-argument constructor is used, which makes onResourceReady skip the
     * filtering branch.
     */
    private ColorMatrix colorMatrix;

    public HtmlImageGetter(Context mContext, TextView textView, int screenwidth, ColorMatrix colorMatrix) {
        this.mContext = mContext.getApplicationContext();
        this.mTextViewReference = new WeakReference<>(textView);
        this.parentWidth = screenwidth;
        this.colorMatrix = colorMatrix;
    }


    public HtmlImageGetter(Context mContext, TextView textView, int screenwidth) {
        this.mContext = mContext.getApplicationContext();
        this.mTextViewReference = new WeakReference<>(textView);
        this.parentWidth = screenwidth;
    }

    @Override
    public Drawable getDrawable(String url) {

        // Returned before the load finishes, with no levels and empty bounds, so the text first
        // lays out without room for the image; the callback fills this same object in later.
        final LevelListDrawable mDrawable = new LevelListDrawable();
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            // Zero means no width fitting took place; the height check below
                            // treats any nonzero value as a flag that the fitted copy must be
                            // used.
                            float scale = 0;
                            Bitmap scaled = BitmapUtils.scale(bitmap, 1.55f);
                            // For example, with parentWidth 1000 the limit is 800, and a
                            // 1200-pixel-wide copy gives scale 800/1200 ≈ 0.667 for the second
                            // BitmapUtils.scale call.
                            if (scaled.getWidth() >= (parentWidth * 0.8)) {
                                scale = (float) ((parentWidth * 0.8) / scaled.getWidth());
                                scaled = BitmapUtils.scale(scaled, scale);
                            }

                            // Tall images that did not need fitting to the width keep their original size
                            if (bitmap.getHeight() <= 110 || scale != 0) {
                                bitmap = scaled;
                            }

                            if (colorMatrix != null) {
                                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                                Bitmap modifyBitmap = bitmap;
                                // The filter is applied by drawing into a new ARGB_8888 bitmap of
                                // the same size, which leaves the source bitmap unchanged.
                                Bitmap copyBitmap = Bitmap.createBitmap(modifyBitmap.getWidth(), modifyBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(copyBitmap);
                                Paint paint = new Paint();
                                paint.setColorFilter(colorFilter);
                                canvas.drawBitmap(modifyBitmap, 0, 0, paint);
                                BitmapDrawable myDrawable = new BitmapDrawable(copyBitmap);
                                // The level range 1 to 1 matches setLevel(1) below; at the initial
                                // level 0 no child is selected and nothing draws.
                                mDrawable.addLevel(1, 1, myDrawable);
                                mDrawable.setBounds(0, 0, copyBitmap.getWidth(), copyBitmap.getHeight());
                            } else {
                                BitmapDrawable myDrawable = new BitmapDrawable(bitmap);
                                mDrawable.addLevel(1, 1, myDrawable);
                                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            }
                            mDrawable.setLevel(1);
                            // Re-set the text so the TextView lays out the loaded image
                            try {
                                // If the TextView has been collected, get() returns null and the
                                // resulting exception is caught and logged instead of escaping the
                                // callback.
                                mTextViewReference.get().invalidate();
                                mTextViewReference.get().setText(mTextViewReference.get().getText());
                            } catch (Exception e) {
                                Log.e("HtmlImageGetter", "error:" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
        return mDrawable;
    }
}
