package cn.selmemex.onlineexamstu.common;

import android.graphics.Point;
import android.view.WindowManager;

import cn.selmemex.onlineexamstu.App;

public class ScreenUtil {
    /**
     * Adds 0.5 before truncating so the result rounds. For example, 10dp at density 2.75 gives
     * 27.5 + 0.5, which is 28px. App.getContext() must be set before the first call.
     */
    public static int dip2px(float dpValue) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True when the navigation bar takes part of the screen: the real display height is larger
     * than the height the app may use.
     */
    public static boolean isNavigationBarShow(WindowManager windowManager) {
        Point size = new Point();
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.y != size.y;
    }
}
