/*
 * Formats a millisecond epoch time as a calendar date.
 */
package cn.selmemex.onlineexamstu.utils.wrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 毫秒时间戳转日期文字（视频列表的“xxxx-xx-xx 更新”）。
 */
public class TimeStamp {

    private TimeStamp() {
    }

    /**
     * @param timeMs 毫秒时间戳
     * @return "yyyy-MM-dd"
     */
    public static String transToString(long timeMs) {
        // A fresh SimpleDateFormat per call means the non-thread-safe formatter is never shared;
        // the day follows the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }
}
