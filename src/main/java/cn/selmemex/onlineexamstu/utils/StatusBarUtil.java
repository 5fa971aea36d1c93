/*
 * Status bar helpers that change an activity's window flags, its status bar color and its decor
 * view's system UI flags.
 */
package cn.selmemex.onlineexamstu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏外观：透明、颜色、深色图标。
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 状态栏改由窗口自己绘制，并设成透明。
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared; otherwise the system draws its own scrim and the
        // color set below does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds for setStatusBarColor to have any
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param colorId 颜色资源 id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 状态栏文字和图标用深色（浅色状态栏背景时使用）。
     */
    public static void StatusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs into the current flags so system UI flags set earlier are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
