/*
 * Shows short toasts from any thread: both show overloads wrap the Toast call in a Runnable and
 * pass it to runOnMain, which picks the thread it runs on.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示。可在任何线程调用（例如上传文件的回调里）：不在主线程时交给主线程显示。
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(final Context context, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(final Context context, final int resId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMain(Runnable show) {
        // On the main thread the toast is shown at once, before the caller returns; from any other
        // thread it is posted to the main looper and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
