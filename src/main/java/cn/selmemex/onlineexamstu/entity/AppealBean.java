/*
 * A read-only model of one appeal, covering the course, paper, question number, the student's
 * text, when it was filed and how it was handled. The class has getters only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 申诉列表中的一条申诉（ListbytchuseridBean.list）。
 */
public class AppealBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String courseName;
    private String examPaperTitle;
    /**
     * The question number is kept as text, not as a number.
     */
    private String questionTotalSeq; //题号
    private String content; //申诉内容
    private long createDatetime; //申诉时间（毫秒）
    private String solvedContent; //处理结果，例如 "不处理"
    private String imgUrl; //答题图片地址，多张用 "@##@" 连接

    public long getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getExamPaperTitle() {
        return examPaperTitle;
    }

    public String getQuestionTotalSeq() {
        return questionTotalSeq;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public String getSolvedContent() {
        return solvedContent;
    }

    /**
     * This returns the joined string as-is; split it on the separator to get each address, so two
     * images give one string with one separator.
     */
    public String getImgUrl() {
        return imgUrl;
    }
}
