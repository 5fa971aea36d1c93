/*
 * A read-only model of an appealed question, holding its type, the student's answer, the right
 * answers, the score rules and the per-item results that the appeal is judged on.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一条申诉的详情（AppealDetailRet.data）：题型、学生答案、标准答案、分值和各小项。
 */
public class AppealDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionTypeCode; //题型，见 Constants.SCHOICE / MCHOICE / FILLBLANK / SHORTANSWER
    private String stuAnswer;
    private List<String> rightAnswers;
    private float totalScore; //满分
    /**
     * This is a separate score from totalScore, used for the partial case rather than full marks.
     */
    private float lessScore; //少选得分
    private int itemCount; //小项个数
    /**
     * Each comma-separated entry is one item's full score, so with itemCount 2 a value like "2,3"
     * means 2 points for the first item and 3 for the second.
     */
    private String itemScore; //各小项满分，逗号分隔
    private List<AppealDetailItemsBean> appealItems;

    public String getQuestionTypeCode() {
        return questionTypeCode;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public List<String> getRightAnswers() {
        return rightAnswers;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getLessScore() {
        return lessScore;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getItemScore() {
        return itemScore;
    }

    public List<AppealDetailItemsBean> getAppealItems() {
        return appealItems;
    }
}
