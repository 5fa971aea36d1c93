/*
 * Routes verbose and error messages to android.util.Log behind one process-wide flag that open
 * sets and no method clears.
 */
package cn.selmemex.onlineexamstu.utils.log;

import android.util.Log;

/**
 * 简单日志开关：{@link #open()} 之前 v/e 什么也不输出（InstanceManager.initAll 打开它）。
 */
public class CLog {

    /**
     * volatile, so a call to open on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean sOpen = false;

    private CLog() {
    }

    /** 打开日志输出 */
    public static void open() {
        sOpen = true;
    }

    public static void v(String tag, String msg) {
        if (sOpen) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sOpen) {
            Log.e(tag, msg);
        }
    }
}
