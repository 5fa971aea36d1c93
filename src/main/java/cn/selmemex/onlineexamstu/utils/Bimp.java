/*
 * Rotates a bitmap by a given angle using a Matrix and Bitmap.createBitmap.
 */
package cn.selmemex.onlineexamstu.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片旋转。
 */
public class Bimp {

    private Bimp() {
    }

    /**
     * @param degrees 顺时针旋转的角度，负数为逆时针
     * @return 旋转后的新图片；角度为 0 时返回原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including -360 or 720, returns the same object rather than a copy,
        // so a caller must not recycle the input when it may also be the result.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
