/*
 * Maps option numbers to letters, file names to MIME types through a fixed extension table, and
 * homework type codes to their Chinese list labels.
 */
package cn.selmemex.onlineexamstu.utils;

import java.io.File;
import java.util.Locale;

import cn.selmemex.onlineexamstu.constant.Constants;

/**
 * 练习相关的小工具：选项字母、文件类型、作业类型标签。
 */
public class CustUtils {

    private CustUtils() {
    }

    /**
     * @param num 从 1 开始的序号
     * @return 1 为 "A"，2 为 "B"，依此类推
     */
    public static String NumToLetter(int num) {
        // Plain char arithmetic with no range check: 26 gives "Z", while 27 gives "[" and 0 gives
        // "@".
        return String.valueOf((char) ('A' + num - 1));
    }

    /** 扩展名 → MIME 类型（本应用会打开的文件） */
    private static final String[][] MIME_TABLE = {
            {"apk", "application/vnd.android.package-archive"},
            {"pdf", "application/pdf"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"txt", "text/plain"},
            {"htm", "text/html"},
            {"html", "text/html"},
            {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"},
            {"png", "image/png"},
            {"gif", "image/gif"},
            {"bmp", "image/bmp"},
            {"mp3", "audio/mpeg"},
            {"aac", "audio/aac"},
            {"wav", "audio/x-wav"},
            {"flac", "audio/flac"},
            {"mp4", "video/mp4"},
            {"m3u8", "application/vnd.apple.mpegurl"},
            {"zip", "application/zip"},
            {"rar", "application/x-rar-compressed"},
    };

    /**
     * @return 按扩展名得到的 MIME 类型（用于打开文件）；不认识的扩展名为任意类型 "*&#47;*"
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        // The last dot decides the extension, so "a.tar.gz" is looked up as "gz", and a name
        // without a dot goes straight to the fallback.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // Lower-cased with Locale.ROOT, so "Report.PDF" matches "pdf" whatever the device
            // locale; a trailing dot yields an empty extension that matches nothing.
            String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            // Linear scan of the table; the first row with the extension wins.
            for (String[] pair : MIME_TABLE) {
                if (pair[0].equals(extension)) {
                    return pair[1];
                }
            }
        }
        return "*/*";
    }

    /**
     * @param homeworkType 作业类型代码
     * @return 列表上的类型标签文字；不认识的类型为 ""
     */
    public static CharSequence getTag(String homeworkType) {
        if (Constants.FREELY.equals(homeworkType)) {
            return "自由练习";
        } else if (Constants.ONLINE.equals(homeworkType)) {
            return "在线练习";
        } else if (Constants.STUDY_SHARE.equals(homeworkType)) {
            return "学习分享";
        }
        return "";
    }
}
