/*
 * A mutable, non-serializable request item for one question in a batch marking save. It holds
 * which detail record it is, whether the answer is right, the total and per-item scores, marking
 * image addresses and a tag object. Every field has a setter, and unset object fields stay null.
 */
package cn.selmemex.onlineexamstu.entity;

import java.util.List;

/**
 * 批量保存批阅结果时一道题的批阅信息（请求体的一项）。
 */
public class BatchSaveMarkingInfoReq {

    private String markingMissionDetailId;
    /**
     * This is a primitive int, so an item whose flag is never set reads 0, meaning wrong.
     */
    private int correctFlag; //0 错，1 对，2 半对
    /**
     * The score is kept as text, not as a number.
     */
    private String stuScore; //得分
    /**
     * One string per item in order, so two blanks scored 2 and 0 give ["2", "0"].
     */
    private List<String> itemScores; //各小项得分
    private String markingImgUrl; //批阅图片地址，多张用 "@##@" 连接
    private StuQuestionTagBeanReq stuQuestionTag; //题目标签

    public String getMarkingMissionDetailId() {
        return markingMissionDetailId;
    }

    public void setMarkingMissionDetailId(String markingMissionDetailId) {
        this.markingMissionDetailId = markingMissionDetailId;
    }

    public int getCorrectFlag() {
        return correctFlag;
    }

    public void setCorrectFlag(int correctFlag) {
        this.correctFlag = correctFlag;
    }

    public String getStuScore() {
        return stuScore;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public List<String> getItemScores() {
        return itemScores;
    }

    public void setItemScores(List<String> itemScores) {
        this.itemScores = itemScores;
    }

    public String getMarkingImgUrl() {
        return markingImgUrl;
    }

    public void setMarkingImgUrl(String markingImgUrl) {
        this.markingImgUrl = markingImgUrl;
    }

    public StuQuestionTagBeanReq getStuQuestionTag() {
        return stuQuestionTag;
    }

    public void setStuQuestionTag(StuQuestionTagBeanReq stuQuestionTag) {
        this.stuQuestionTag = stuQuestionTag;
    }
}
