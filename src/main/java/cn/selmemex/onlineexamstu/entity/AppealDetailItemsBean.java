/*
 * Describes one scored part of an appealed question, linked to the student's question through
 * stuQuestionId. Unlike most models here it has setters, so its values can be changed after it is
 * loaded.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 申诉题目的一个小项（填空的一空、简答的一部分）：是否正确、得分、序号。
 * 分数为负表示还未打分。
 */
public class AppealDetailItemsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long stuQuestionId;
    /**
     * The position of this item within its question.
     */
    private int seq;
    private boolean correct;
    /**
     * A newly constructed instance reads 0 here, which is not negative, so it counts as scored
     * until a negative value is set.
     */
    private float score;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStuQuestionId() {
        return stuQuestionId;
    }

    public void setStuQuestionId(long stuQuestionId) {
        this.stuQuestionId = stuQuestionId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
