/*
 * Holds string key names for app-wide use; each value is its constant's name written in lowercase,
 * letting code refer to these keys by constant instead of repeating literal text.
 */
package cn.selmemex.onlineexamstu.common;

public class Constants {
    public static final String teacheraccount = "teacheraccount";
    public static final String wbsizeinfo = "wbsizeinfo";

    public static final String switch_chat = "switch_chat";
    public static final String switch_askquestion = "switch_askquestion";
    public static final String switch_wbhandwriterights = "switch_wbhandwriterights";
    public static final String switch_teacherenterclassroom = "switch_teacherenterclassroom";
    public static final String switch_teacherclassmode = "switch_teacherclassmode";
    public static final String switch_teacherwbmode = "switch_teacherwbmode";
    /**
     * Here the value is all lowercase even though the constant name has a capital S.
     */
    public static final String switch_pushStream = "switch_pushstream";

    public static final String pull_url = "pull_url";
    public static final String ban_list = "ban_list";
}
