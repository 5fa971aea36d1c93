/*
 * Serializable per-course score record holding the paper id, the course code, and the total,
 * qualifying, student, class-average and grade-average scores as floats. It also holds two
 * booleans, a status code and a level string, and toString prints all of them.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class CourseScoreInfoBean implements Serializable {
    private static final long serialVersionUID =1L;

    private long examPaperId;
    private String courseCode;
    /**
     * Scores are floats, so an absent value reads 0.0 and cannot be told apart from a real zero.
     * Fractional scores such as 0.1 are also stored inexactly.
     */
    private float totalScore;
    private float qualifiedScore;
    private float stuScore;
    private float classAvgScore;
    private float gradeAvgScore;
    /**
     * A primitive boolean defaults to false when it is never set or absent from the input.
     */
    private boolean missExam;
    private boolean showStudent;
    private String statusCode;
    /**
     * 学生考试成绩等级
     */
    private String stuLevelScore;

    public String getStuLevelScore() {
        return stuLevelScore;
    }

    @Override
    public String toString() {
        return "CourseScoreInfoBean{" +
                "examPaperId=" + examPaperId +
                ", courseCode='" + courseCode + '\'' +
                ", totalScore=" + totalScore +
                ", qualifiedScore=" + qualifiedScore +
                ", stuScore=" + stuScore +
                ", classAvgScore=" + classAvgScore +
                ", gradeAvgScore=" + gradeAvgScore +
                ", missExam=" + missExam +
                ", showStudent=" + showStudent +
                ", statusCode='" + statusCode + '\'' +
                ", stuLevelScore='" + stuLevelScore + '\'' +
                '}';
    }

    public void setStuLevelScore(String stuLevelScore) {
        this.stuLevelScore = stuLevelScore;
    }

    public long getExamPaperId() {
        return examPaperId;
    }

    public void setExamPaperId(long examPaperId) {
        this.examPaperId = examPaperId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public float getTotalScore() {
        return totalScore;
    }

    /**
     * No range checks: setters accept any float, including negative values or values above
     * totalScore.
     */
    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public float getClassAvgScore() {
        return classAvgScore;
    }

    public void setClassAvgScore(float classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public float getGradeAvgScore() {
        return gradeAvgScore;
    }

    public void setGradeAvgScore(float gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public boolean isMissExam() {
        return missExam;
    }

    public void setMissExam(boolean missExam) {
        this.missExam = missExam;
    }

    public boolean isShowStudent() {
        return showStudent;
    }

    public void setShowStudent(boolean showStudent) {
        this.showStudent = showStudent;
    }

    public float getQualifiedScore() {
        return qualifiedScore;
    }

    public void setQualifiedScore(float qualifiedScore) {
        this.qualifiedScore = qualifiedScore;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * statusCode is kept as free text; nothing here links it to missExam or showStudent.
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
