/*
 * Measures and clears the app's caches: the internal and external cache directories, plus
 * WebView's cache databases and folders. Deletion goes through FileUtil.deleteFile one path at a
 * time, and size is summed here by walking directories recursively.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;

import java.io.File;

import cn.selmemex.onlineexamstu.utils.file.FileUtil;

/**
 * 缓存清理（个人中心“清除缓存”）：只清缓存目录和网页缓存，不动登录信息和设置。
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * 删除 WebView 的缓存数据库和缓存目录。
     */
    public static void clearWebViewCache(Context context) {
        // Each name is deleted independently; deleteDatabase returns false for a database that
        // does not exist.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        FileUtil.deleteFile(new File(context.getCacheDir(), "webviewCache").getAbsolutePath());
        FileUtil.deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview").getAbsolutePath());
    }

    /**
     * 清空内部和外部缓存目录里的内容。
     */
    public static void cleanApplicationData(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable, and
        // cleanDirectory then returns at once.
        cleanDirectory(context.getCacheDir());
        cleanDirectory(context.getExternalCacheDir());
    }

    /**
     * @return 内部和外部缓存目录的总大小，例如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return FileUtil.formatSize(size);
    }

    /**
     * Only the children are removed; the directory itself remains.
     */
    private static void cleanDirectory(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteFile(child.getAbsolutePath());
            }
        }
    }

    /**
     * Recursive sum of file lengths. A missing path, or a directory that cannot be listed, adds 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
