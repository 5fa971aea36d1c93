/*
 * Reads a whole asset file into a string, and returns an empty string when it cannot be opened or
 * read.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 读取 assets 里的文本文件。
 */
public class AssetsUtil {

    private static final String TAG = "AssetsUtil";

    private AssetsUtil() {
    }

    /**
     * @return 文件内容（UTF-8）；文件不存在或读不出时为 ""
     */
    public static String getFromAssets(Context context, String fileName) {
        // try-with-resources closes the stream on both the normal path and the error path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only once all of them are collected, so a multi-byte UTF-8
            // character split across two 8 KB reads stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e(TAG, "getFromAssets", fileName + ": " + e);
            return "";
        }
    }
}
