/*
 * Fixed download directories under the shared public Downloads folder, computed once when the
 * class loads.
 */
package cn.selmemex.onlineexamstu.utils;

import android.os.Environment;

import java.io.File;

/**
 * 下载文件的存放目录（外部存储的公共下载目录下）。
 */
public class DiskUtils {

    private DiskUtils() {
    }

    /** 下载的资料，按用户 id 分子目录 */
    public static final String DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "onlineexamstu";

    /** 网页导出的 PDF（错题本） */
    public static final String DOWNLOAD_PDF_PATH = DOWNLOAD_PATH + File.separator + "pdf";
}
