package cn.selmemex.onlineexamstu.utils;

/**
 * 学期代码转显示文字。
 */
public class SemesterUtil {

    private SemesterUtil() {
    }

    /**
     * @param semester "FIRST" 或 "SECOND"
     * @return "第一学期" / "第二学期"；其他代码原样返回
     */
    public static String getSemester(String semester) {
        if ("FIRST".equals(semester)) {
            return "第一学期";
        } else if ("SECOND".equals(semester)) {
            return "第二学期";
        }
        return semester;
    }
}
