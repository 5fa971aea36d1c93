/*
 * Immutable record of one course. The constructor sets all eight values and only getters follow,
 * so an instance passed through an Intent arrives exactly as it was built.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 学校开设的一门课程（某年级的某学科）。作为 Serializable 列表在 Intent 中传递（"all_course_list"）。
 */
public class SchoolCourseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code; //课程代码
    private String name; //课程名
    private String gradeCode;
    private String gradeName;
    private String subjectCode; //学科代码，"P00" 表示全部学科
    private String subjectName;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    private Boolean active; //是否开设
    private int seq; //排序号

    /**
     * Argument order is not field order: both codes (grade, then subject) come before both names,
     * so passing them in field order silently mislabels a course.
     */
    public SchoolCourseBean(String code, String name, String gradeCode, String subjectCode, String gradeName, String subjectName, Boolean active, int seq) {
        this.code = code;
        this.name = name;
        this.gradeCode = gradeCode;
        this.subjectCode = subjectCode;
        this.gradeName = gradeName;
        this.subjectName = subjectName;
        this.active = active;
        this.seq = seq;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public Boolean getActive() {
        return active;
    }

    public int getSeq() {
        return seq;
    }
}
