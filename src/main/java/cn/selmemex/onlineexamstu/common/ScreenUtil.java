package cn.selmemex.onlineexamstu.common;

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
}
