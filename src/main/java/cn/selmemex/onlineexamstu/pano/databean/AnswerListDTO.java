/*
 * Holds one answer as Gson maps it from JSON. Each field is bound to the JSON key named in its
 * SerializedName annotation, so renaming a Java field is harmless but changing an annotation
 * string breaks parsing. Instances come either from Gson or from the eight-argument constructor,
 * and the getters and setters just read and replace the fields.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnswerListDTO implements Serializable {
    @SerializedName("answerContent")
    private String answerContent;
    /**
     * The element type is NoticeMediaInfoDTO, the same media list type that ByHomeworkBean and
     * OnQuestionListBean use, so one media handler can serve all three. The list is null when the
     * key is absent.
     */
    @SerializedName("answerMediaInfo")
    private List<NoticeMediaInfoDTO> answerMediaInfo;
    @SerializedName("answerUname")
    private String answerUname;
    @SerializedName("answerUserId")
    private Integer answerUserId;
    @SerializedName("answerUserType")
    private String answerUserType;
    /**
     * This is a primitive long, so a missing key leaves 0 rather than null, unlike the Integer
     * fields here, which stay null.
     */
    @SerializedName("createDatetime")
    private long createDatetime;
    @SerializedName("id")
    private Integer id;
    @SerializedName("videoUserQuestionId")
    private Integer videoUserQuestionId;

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public List<NoticeMediaInfoDTO> getAnswerMediaInfo() {
        return answerMediaInfo;
    }

    public void setAnswerMediaInfo(List<NoticeMediaInfoDTO> answerMediaInfo) {
        this.answerMediaInfo = answerMediaInfo;
    }

    public String getAnswerUname() {
        return answerUname;
    }

    public void setAnswerUname(String answerUname) {
        this.answerUname = answerUname;
    }

    public Integer getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(Integer answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getAnswerUserType() {
        return answerUserType;
    }

    public void setAnswerUserType(String answerUserType) {
        this.answerUserType = answerUserType;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVideoUserQuestionId() {
        return videoUserQuestionId;
    }

    public void setVideoUserQuestionId(Integer videoUserQuestionId) {
        this.videoUserQuestionId = videoUserQuestionId;
    }
    /**
     * Argument order matters because several Strings and Integers sit side by side. Swapping
     * answerUname and answerUserType, for example, compiles but stores the wrong values.
     */
    public AnswerListDTO( String answerContent, List<NoticeMediaInfoDTO> answerMediaInfo, String answerUname, Integer answerUserId, String answerUserType, long createDatetime, Integer id, Integer videoUserQuestionId) {
        this.answerContent=answerContent;
        this.answerMediaInfo=answerMediaInfo;
        this.answerUname=answerUname;
        this.answerUserId=answerUserId;
        this.answerUserType=answerUserType;
        this.createDatetime=createDatetime;
        this.id=id;
        this.videoUserQuestionId=videoUserQuestionId;
    }
}
