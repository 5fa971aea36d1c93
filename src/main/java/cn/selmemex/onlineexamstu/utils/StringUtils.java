/*
 * Text helpers. Two public entry points share colorValue, which formats a template and colors the
 * inserted value. strToTime renders a millisecond count as a clock time.
 */
package cn.selmemex.onlineexamstu.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 文字工具。
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 把 value 填进模板的 %s，并把 value 这一段标成 color 颜色。
     * 例如模板 "得分：%s"、value "5"：得到 "得分：5"，其中 "5" 为 color。
     */
    public static CharSequence getSpannableString(String template, String value, int color) {
        return colorValue(template, value, color);
    }

    /**
     * 练习限时文字：同 {@link #getSpannableString}，例如 "限时：90分钟" 中的 "90分钟" 为 color。
     */
    public static CharSequence getSpannableLimitString(String template, String value, int color) {
        return colorValue(template, value, color);
    }

    private static CharSequence colorValue(String template, String value, int color) {
        String text = String.format(template, value);
        SpannableString spannable = new SpannableString(text);
        // The span starts where %s sits in the template. That matches the output only if nothing
        // before %s changes length when formatted; "第%s题" with "3" colors indices 1 to 2, the "3".
        int start = template.indexOf("%s");
        // A null or empty value gets no span. String.format still prints a null value as "null".
        if (start >= 0 && value != null && !value.isEmpty()) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + value.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 毫秒数转时间文字（日志用）。
     *
     * @param ms 毫秒数的文字
     * @return "HH:mm:ss.SSS"；不是数字时原样返回
     */
    public static String strToTime(String ms) {
        try {
            long value = Long.parseLong(ms.trim());
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
            // UTC makes the value read as a duration on any device: 3723004 gives "01:02:03.004".
            // Only the time of day is shown, so 25 hours (90000000) gives "01:00:00.000".
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date(value));
        } catch (NumberFormatException e) {
            return ms;
        }
    }
}
