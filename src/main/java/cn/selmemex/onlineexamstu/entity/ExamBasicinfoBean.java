/*
 * Holds a student's result for one exam. It includes the student's score, the class average and
 * highest scores, grade and level strings, class and grade headcounts, and image URL strings for
 * the answers and the marking. It also carries a per-question-type score breakdown in list. The
 * fields are independent and nothing here computes one value from another, so averages and levels
 * arrive already set.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class ExamBasicinfoBean implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * Primitive floats default to 0 when never set, so an unset score reads as 0.0 rather than
     * null.
     */
    private float stuScore;
    private float classAverageScore;
    private float classHighestScore;
    private String stuScoreGrade;
    /**
     * Held as a String while gradeTotalStuCount is an int, so the two counts need different
     * handling when compared or shown.
     */
    private String totalStuCount;
    /**
     * Each URL field is a single String, and this class does no splitting into separate URLs.
     */
    private String stuAnswerImgUrls;
    private String tchMarkingImgUrls;
    /**
     * Entries of ExamScoreQuestBean, each pairing a question type code with a student score and a
     * total score; null until setList is called.
     */
    private List<ExamScoreQuestBean> list;
    private String scoreLevel;

    private String gradeScoreLevel;
    private int gradeTotalStuCount;

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getTotalStuCount() {
        return totalStuCount;
    }

    public String getGradeScoreLevel() {
        return gradeScoreLevel;
    }

    public void setGradeScoreLevel(String gradeScoreLevel) {
        this.gradeScoreLevel = gradeScoreLevel;
    }

    public int getGradeTotalStuCount() {
        return gradeTotalStuCount;
    }

    public void setGradeTotalStuCount(int gradeTotalStuCount) {
        this.gradeTotalStuCount = gradeTotalStuCount;
    }

    public void setTotalStuCount(String totalStuCount) {
        this.totalStuCount = totalStuCount;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public float getClassAverageScore() {
        return classAverageScore;
    }

    public void setClassAverageScore(float classAverageScore) {
        this.classAverageScore = classAverageScore;
    }

    public float getClassHighestScore() {
        return classHighestScore;
    }

    public void setClassHighestScore(float classHighestScore) {
        this.classHighestScore = classHighestScore;
    }

    public String getStuScoreGrade() {
        return stuScoreGrade;
    }

    public void setStuScoreGrade(String stuScoreGrade) {
        this.stuScoreGrade = stuScoreGrade;
    }

    public List<ExamScoreQuestBean> getList() {
        return list;
    }

    public void setList(List<ExamScoreQuestBean> list) {
        this.list = list;
    }

    public String getStuAnswerImgUrls() {
        return stuAnswerImgUrls;
    }

    public void setStuAnswerImgUrls(String stuAnswerImgUrls) {
        this.stuAnswerImgUrls = stuAnswerImgUrls;
    }

    public String getTchMarkingImgUrls() {
        return tchMarkingImgUrls;
    }

    public void setTchMarkingImgUrls(String tchMarkingImgUrls) {
        this.tchMarkingImgUrls = tchMarkingImgUrls;
    }
}
