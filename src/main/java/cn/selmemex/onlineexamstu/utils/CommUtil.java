/*
 * Small independent checks on number text, external storage state and the top activity.
 */
package cn.selmemex.onlineexamstu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import java.util.List;

/**
 * 零散的判断。
 */
public class CommUtil {

    private CommUtil() {
    }

    /**
     * @return 文字是不是一个数（整数或小数，可带正负号），例如 "3"、"2.5"、"0."
     */
    public static boolean isDoubleOrFloat(String str) {
        // The whole string must match, so ".5", "1e3" and " 3" are rejected.
        return str != null && str.matches("[-+]?\\d+(\\.\\d*)?");
    }

    /**
     * @return 外部存储（SD 卡）是否已挂载
     */
    public static boolean checkSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return 这个界面是否在本应用任务栈的最上面。系统不给任务信息时，以界面是否未在结束中为准。
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and its topActivity is what gets compared.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return !activity.isFinishing();
        }
        ComponentName top = tasks.get(0).topActivity;
        // Compared by class name only, so any instance of the same activity class on top counts as
        // this one.
        return activity.getClass().getName().equals(top.getClassName());
    }
}
