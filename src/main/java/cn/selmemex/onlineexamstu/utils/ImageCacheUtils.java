/*
 * Maps an image URL to a fixed path under cacheDir/image, so the same URL always gives the same
 * file name. The directory is not created here.
 */
package cn.selmemex.onlineexamstu.utils;

import android.text.TextUtils;

import java.io.File;

import cn.selmemex.onlineexamstu.application.App;

/**
 * 网络图片在本地缓存的位置：应用缓存目录下 image/，文件名为地址的 MD5 加原扩展名。
 */
public class ImageCacheUtils {

    private static final String CACHE_DIR = "image";

    private ImageCacheUtils() {
    }

    /**
     * @param url 图片地址
     * @return 这张图片的本地缓存路径（文件不一定存在）
     */
    public static String getLocalPath(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        String extension = "";
        int dot = name.lastIndexOf('.');
        if (dot > name.lastIndexOf('/') && dot < name.length() - 1) {
            extension = name.substring(dot);
        }
        String fileName = DecodingAndEncoding.Md5(TextUtils.isEmpty(url) ? "" : url) + extension;
        File dir = new File(App.getContext().getCacheDir(), CACHE_DIR);
        return new File(dir, fileName).getAbsolutePath();
    }
}
