package cn.selmemex.onlineexamstu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间文字的转换。
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * @return 按 format 解析出的日期；文字为空或格式不符时为 null
     */
    public static Date StrToDate(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return 按 format 格式化的文字；date 为 null 时为 ""
     */
    public static String dateToString(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /**
     * @param timeMs 毫秒时间戳
     * @return 按 format 格式化的文字
     */
    public static String timeStamp2Date(long timeMs, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * 倒计时文字。
     *
     * @param ms 剩余毫秒数
     * @return "HH:mm:ss"，例如 3723000 为 "01:02:03"；负数按 0
     */
    public static String stampToTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 时长文字（练习限时）。
     *
     * @param ms 毫秒数
     * @return 整分钟为 "90分钟"，不足一分钟的部分写成秒，例如 "1分30秒"
     */
    public static String stampToTime2(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long minutes = seconds / 60;
        long rest = seconds % 60;
        if (rest == 0) {
            return minutes + "分钟";
        }
        return minutes + "分" + rest + "秒";
    }
}
