/*
 * displayBmp first looks in an in-memory LruCache and answers synchronously on a hit. On a miss it
 * clears the ImageView, decodes on a two-thread pool shared by all instances, caches the result
 * and posts the callback to the main thread. decodeSampled picks a power-of-two sample size before
 * decoding.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册网格的图片加载：后台解码缩略图（有缩略图文件时用它，否则按原图缩小），放进内存缓存，
 * 在主线程通过 {@link ImageCallback} 交给界面。回调的 params[0] 是原图路径，界面用它判断
 * ImageView 是否已被复用到别的图片上。
 */
public class BitmapCacheForAlbum {

    /** 解码时的目标边长（像素） */
    private static final int TARGET_SIZE = 256;

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private final LruCache<String, Bitmap> mCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    public BitmapCacheForAlbum(Context context) {
        // Capacity is an eighth of the maximum heap in KB, the same unit sizeOf returns; a 256 MB
        // heap gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * @param thumbPath 缩略图路径，可以为空
     * @param sourcePath 原图路径
     */
    public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath,
                           final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // The key is chosen before it is known which file gets decoded, so when the thumbnail file
        // is missing, the bitmap decoded from the source is stored under the thumbnail path.
        final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            callback.imageLoad(imageView, cached, sourcePath);
            return;
        }
        // Clears whatever a reused ImageView was showing while the decode runs.
        imageView.setImageBitmap(null);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = !TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists() ? thumbPath : sourcePath;
                final Bitmap bitmap = decodeSampled(path);
                // A failed decode is not cached, so a later call tries again; the callback still
                // receives null.
                if (bitmap != null) {
                    mCache.put(key, bitmap);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoad(imageView, bitmap, sourcePath);
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampled(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least 256; a 4000x3000 image stops at
        // 8 and decodes to 500x375.
        while (options.outWidth / (sample * 2) >= TARGET_SIZE && options.outHeight / (sample * 2) >= TARGET_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
