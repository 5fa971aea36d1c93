/*
 * Read-only row of seven values for one exam in the analysis list. The id, date and class count
 * are primitives, so an unset value reads as 0 rather than null, while the four strings can be
 * null; compare status with equals() against the expected text.
 */
package cn.selmemex.onlineexamstu.event;

import java.io.Serializable;

/**
 * 考试分析列表中的一条考试。status 为 "EXAMANALYSIS" 时可以打开班级/学校分析页。
 */
public class AnalysislistDataTchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long examinationId;
    private String title;
    private String examtypeName;
    private String status;
    private long examDate; // 考试日期（毫秒）
    private String courseName;
    private int joinClassNum; // 参加的班级数

    public long getExaminationId() {
        return examinationId;
    }

    public String getTitle() {
        return title;
    }

    public String getExamtypeName() {
        return examtypeName;
    }

    public String getStatus() {
        return status;
    }

    public long getExamDate() {
        return examDate;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getJoinClassNum() {
        return joinClassNum;
    }
}
