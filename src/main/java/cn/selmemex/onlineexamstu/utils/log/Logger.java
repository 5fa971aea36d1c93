/*
 * Writes tagged log lines through android.util.Log, each message prefixed by format with the
 * calling method's name.
 */
package cn.selmemex.onlineexamstu.utils.log;

import android.util.Log;

import cn.selmemex.onlineexamstu.constant.Constants;

/**
 * 应用日志：每条日志带类标签和方法名，写到 android.util.Log。
 * <p>
 * d/i 只在 {@link Constants#LOG_ENABLE} 打开时输出（日志里会有接口返回的 JSON 和令牌）；
 * e 总是输出。
 */
public class Logger {

    private Logger() {
    }

    public static void d(String tag, String method, String msg) {
        if (Constants.LOG_ENABLE) {
            Log.d(tag, format(method, msg));
        }
    }

    public static void i(String tag, String method, String msg) {
        if (Constants.LOG_ENABLE) {
            Log.i(tag, format(method, msg));
        }
    }

    public static void e(String tag, String method, String msg) {
        Log.e(tag, format(method, msg));
    }

    private static String format(String method, String msg) {
        // Example: method "upload" with msg "HTTP 500" gives "[upload] HTTP 500".
        return "[" + method + "] " + msg;
    }
}
