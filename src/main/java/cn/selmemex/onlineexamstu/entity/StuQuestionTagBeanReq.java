/*
 * Request holder for tagging one student question: a flag string, the question id as a string, and
 * two lists of numeric ids.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class StuQuestionTagBeanReq implements Serializable {

    private static final long serialVersionUID = 1L;
	private String answerFlag;
    private String stuQuestionId;
    /**
     * Both id lists are stored as given, with no copy or null check, so a caller that later
     * changes the list it passed in changes this request as well.
     */
    private List<Long> errorTagIds;
    private List<Long> reasonIds;

    public String getAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(String answerFlag) {
        this.answerFlag = answerFlag;
    }

    public String getStuQuestionId() {
        return stuQuestionId;
    }

    public void setStuQuestionId(String stuQuestionId) {
        this.stuQuestionId = stuQuestionId;
    }

    public List<Long> getErrorTagIds() {
        return errorTagIds;
    }

    public void setErrorTagIds(List<Long> errorTagIds) {
        this.errorTagIds = errorTagIds;
    }

    public List<Long> getReasonIds() {
        return reasonIds;
    }

    public void setReasonIds(List<Long> reasonIds) {
        this.reasonIds = reasonIds;
    }
}
