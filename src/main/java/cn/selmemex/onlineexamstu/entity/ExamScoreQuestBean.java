/*
 * Pairs a question type code with the student's score and the total score available for that type.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ExamScoreQuestBean implements Serializable {


    private static final long serialVersionUID = 1L;

    private String questiontypeCode;
    /**
     * Both floats default to 0. With totalScore at 0, the ratio stuScore / totalScore gives NaN
     * for a score of 0 and Infinity for a positive score, following float arithmetic.
     */
    private float stuScore;
    private float totalScore;
    
    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public String getQuestiontypeCode() {
        return questiontypeCode;
    }

    public void setQuestiontypeCode(String questiontypeCode) {
        this.questiontypeCode = questiontypeCode;
    }
}
