/*
 * Scales bitmaps through a Matrix and shrinks them by re-encoding them as JPEG at falling quality.
 */
package cn.selmemex.onlineexamstu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 图片缩放和压缩。
 */
public class BitmapUtils {

    /** compressImage 的目标大小（KB） */
    private static final int MAX_SIZE_KB = 100;

    private BitmapUtils() {
    }

    /**
     * @return 宽高都乘以 scale 的新图片
     */
    public static Bitmap scale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 JPEG 质量逐步压缩，直到不超过 100KB（质量最低到 10）。
     *
     * @return 压缩后解码出的图片；image 为 null 时返回 null
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole KB by integer division, so anything under 103424 bytes counts
        // as 100 KB or less; quality goes 100, 90 and so on down to 10, and stops there even if
        // the result is still larger.
        while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is a new bitmap decoded from the JPEG bytes, so any transparency in the input
        // is gone.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
