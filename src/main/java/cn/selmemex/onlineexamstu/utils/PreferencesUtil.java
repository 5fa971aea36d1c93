/*
 * Reads a long from the private "preferences" SharedPreferences file. -1 means not found, so a
 * stored -1 looks the same as a missing key.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;

/**
 * 下载文件记录（文件名 → 文件总大小）的读取，文件 "preferences"。
 */
public class PreferencesUtil {

    /** 保存数据的文件名 */
    public static final String FILE_NAME = "preferences";

    private PreferencesUtil() {
    }

    /**
     * @return 保存的值；没有记录时为 -1
     */
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, -1);
    }
}
