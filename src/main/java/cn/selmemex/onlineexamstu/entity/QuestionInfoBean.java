/*
 * Describes one question of an exam paper for marking: where it sits (section and sequence
 * numbers), its score and text, per-option scores, tags, and counters of upload and marking tasks.
 * Every member is a field with a plain getter and setter, so the counters are stored exactly as
 * given and nothing keeps them consistent with one another.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desp: 试题信息
 **/
public class QuestionInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The paper ID is a long while the question and section IDs are Strings, so the two kinds of
     * key are not interchangeable.
     */
    private long examPaperId;    //答卷ID
    private String questionId;    //题目在Question表中的ID
    private String questionTypeCode;    //题型代码
    private String sectionId;    //大题号
    private int sectionSeq;    //大题内序号
    private int questionSeqInSection;    //题目在大题内的序号
    /**
     * The three position numbers are set independently; none is computed from the others here.
     */
    private int totalSeq;    //题目总序号
    /**
     * score is a double but itemScores holds boxed Floats, so list entries can be null and need
     * unboxing before arithmetic.
     */
    private double score;    //分值/总分
    private String content;    //题干
    /**
     * The counters are plain ints that default to 0; for example markedCount 3 with unMarkedCount
     * 2 is accepted alongside any uploadCount, since no setter checks their sum.
     */
    private int taskCount;    //批阅任务总数，等于uploadCount
    private int uploadCount;    //上传答案任务总数
    private int markedCount;    //已批阅的上传答案任务数
    private int unMarkedCount;    //未进行批阅的上传答案任务数
    private int unUploadCount;    //未传答案任务数
    private boolean fixAmount;    //是否固定了各选项分值
    private List<Float> itemScores;    //各选项分值（按ABCD顺序）
    private List<QuestTagBean> tagList;    //题目标签



    public long getExamPaperId() {
        return examPaperId;
    }

    public void setExamPaperId(long examPaperId) {
        this.examPaperId = examPaperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTypeCode() {
        return questionTypeCode;
    }

    public void setQuestionTypeCode(String questionTypeCode) {
        this.questionTypeCode = questionTypeCode;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public int getSectionSeq() {
        return sectionSeq;
    }

    public void setSectionSeq(int sectionSeq) {
        this.sectionSeq = sectionSeq;
    }

    public int getQuestionSeqInSection() {
        return questionSeqInSection;
    }

    public void setQuestionSeqInSection(int questionSeqInSection) {
        this.questionSeqInSection = questionSeqInSection;
    }

    public int getTotalSeq() {
        return totalSeq;
    }

    public void setTotalSeq(int totalSeq) {
        this.totalSeq = totalSeq;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    public int getUnMarkedCount() {
        return unMarkedCount;
    }

    public void setUnMarkedCount(int unMarkedCount) {
        this.unMarkedCount = unMarkedCount;
    }

    public int getUnUploadCount() {
        return unUploadCount;
    }

    public void setUnUploadCount(int unUploadCount) {
        this.unUploadCount = unUploadCount;
    }

    public boolean isFixAmount() {
        return fixAmount;
    }

    public void setFixAmount(boolean fixAmount) {
        this.fixAmount = fixAmount;
    }

    /**
     * The getter hands back the stored list itself, so a caller that changes it changes this
     * bean's list too.
     */
    public List<Float> getItemScores() {
        return itemScores;
    }

    public void setItemScores(List<Float> itemScores) {
        this.itemScores = itemScores;
    }

    public List<QuestTagBean> getTagList() {
        return tagList;
    }

    /**
     * The given reference is kept as is, and a null list stays null.
     */
    public void setTagList(List<QuestTagBean> tagList) {
        this.tagList = tagList;
    }
}
