/*
 * Debounces taps with one timestamp shared by all callers. isFastClick compares the monotonic
 * elapsed-real-time clock with the last accepted tap, and only accepted taps update that
 * timestamp.
 */
package cn.selmemex.onlineexamstu.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：距上一次点击不到 {@link #MIN_CLICK_DELAY_MS} 毫秒的点击算作过快。
 */
public class FastClickUtils {

    public static final long MIN_CLICK_DELAY_MS = 500;

    /** 上一次被接受的点击时间；-1 表示还没有点击过 */
    private static long sLastClickTime = -1;

    private FastClickUtils() {
    }

    /**
     * @return true 表示这次点击过快，应当忽略；false 时记下这次点击的时间
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps leave the timestamp unchanged. Taps at 0, 300 and 600 ms are therefore
        // accepted, rejected and accepted: 600 − 0 is not below 500.
        if (sLastClickTime >= 0 && now - sLastClickTime < MIN_CLICK_DELAY_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
