/*
 * Holds one question with its answers as Gson maps it from JSON. answerList nests AnswerListDTO
 * objects, and both the question and each answer carry NoticeMediaInfoDTO media lists. Unlike the
 * other beans in this package, it does not implement Serializable.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnQuestionListBean {
    /**
     * The list is null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName("answerList")
    private List<AnswerListDTO> answerList;
    @SerializedName("askContent")
    private String askContent;
    @SerializedName("askMediaInfo")
    private List<NoticeMediaInfoDTO> askMediaInfo;
    @SerializedName("askUname")
    private String askUname;
    @SerializedName("askUserId")
    private Integer askUserId;
    @SerializedName("createDatetime")
    private long createDatetime;
    /**
     * This id is a String, while AnswerListDTO.videoUserQuestionId is an Integer, so comparing a
     * question id with an answer's value needs a conversion.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private String status;
    /**
     * This Boolean wrapper is null when the key is absent. Using getTop() directly as an if
     * condition unboxes it and then throws NullPointerException.
     */
    @SerializedName("top")
    private Boolean top;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AnswerListDTO> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListDTO> answerList) {
        this.answerList = answerList;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public List<NoticeMediaInfoDTO> getAskMediaInfo() {
        return askMediaInfo;
    }

    public void setAskMediaInfo(List<NoticeMediaInfoDTO> askMediaInfo) {
        this.askMediaInfo = askMediaInfo;
    }

    public String getAskUname() {
        return askUname;
    }

    public void setAskUname(String askUname) {
        this.askUname = askUname;
    }

    public Integer getAskUserId() {
        return askUserId;
    }

    public void setAskUserId(Integer askUserId) {
        this.askUserId = askUserId;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getTop() {
        return top;
    }

    public void setTop(Boolean top) {
        this.top = top;
    }

}
