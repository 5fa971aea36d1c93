/*
 * Holds the detail of one video session as Gson maps it from JSON, with each field bound to the
 * key in its SerializedName annotation. It nests LastPlayInfoDTO, two lists of OpenPeriodListDTO
 * and a list of VideoInfoDTO, while the boolean switches and the token are flat fields. There is
 * no explicit constructor, so Gson uses the implicit no-arg one, and any key missing from the JSON
 * leaves its field at the Java default.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveDetailBean implements Serializable {

    @SerializedName("teacherUname")
    private String teacherUname;

    /**
     * This is a String, not a number, so code that compares it numerically must parse it and
     * handle a parse failure.
     */
    @SerializedName("audioShareLimit")
    private String audioShareLimit;
    @SerializedName("courseCode")
    private String  courseCode;
    @SerializedName("gradeCode")
    private String  gradeCode;
    /**
     * This is a String here, while ByHomeworkBean holds holidayvideoId as an int, so matching the
     * two needs a conversion.
     */
    @SerializedName("holidayvideoId")
    private String  holidayvideoId;
    @SerializedName("holidayvideoName")
    private String  holidayvideoName;
    /**
     * This Integer is null when absent, as are the String fields beside it, but the primitive
     * booleans below default to false.
     */
    @SerializedName("homeworkId")
    private Integer  homeworkId;
    @SerializedName("homeworkName")
    private String  homeworkName;
    @SerializedName("inPlayPeriod")
    private boolean  inPlayPeriod;
    /**
     * The field is public, so code can reach it without the getter. Either way it is null when the
     * JSON has no lastPlayInfo object.
     */
    @SerializedName("lastPlayInfo")
    public LastPlayInfoDTO  lastPlayInfo;
    /**
     * openPeriodList and qnaPeriodList share the OpenPeriodListDTO element type, so one routine
     * can read both. Each is null, not empty, when its key is missing.
     */
    @SerializedName("openPeriodList")
    private List<OpenPeriodListDTO> openPeriodList;
    @SerializedName("qnaPeriodList")
    private List<OpenPeriodListDTO> qnaPeriodList;
    /**
     * These are primitive booleans, so an absent switch reads as false and behaves exactly like an
     * explicit false.
     */
    @SerializedName("switchAudioShare")
    private boolean  switchAudioShare;
    @SerializedName("switchDiscuss")
    private boolean  switchDiscuss;
    @SerializedName("switchFeedback")
    private boolean  switchFeedback;
    @SerializedName("switchQna")
    private boolean  switchQna;
    /**
     * The token is stored and returned unchanged; nothing in this bean checks or refreshes it.
     */
    @SerializedName("thirdAccessToken")
    private String  thirdAccessToken;
    /**
     * This is a list of VideoInfoDTO and is null when the key is absent. Nothing here sorts or
     * filters it, so its order is the order of the JSON array.
     */
    @SerializedName("videoInfo")
    private List<VideoInfoDTO> videoInfo;
    /**
     * videoStatus and videoType are plain Strings with no checked set of values, so unknown values
     * pass through unchanged.
     */
    @SerializedName("videoStatus")
    private String   videoStatus;
    @SerializedName("videoType")
    private String   videoType;


    public String getTeacherUname() {
        return teacherUname;
    }

    public void setTeacherUname(String teacherUname) {
        this.teacherUname = teacherUname;
    }

    public String getAudioShareLimit() {
        return audioShareLimit;
    }

    public void setAudioShareLimit(String audioShareLimit) {
        this.audioShareLimit = audioShareLimit;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getHolidayvideoId() {
        return holidayvideoId;
    }

    public void setHolidayvideoId(String holidayvideoId) {
        this.holidayvideoId = holidayvideoId;
    }

    public String getHolidayvideoName() {
        return holidayvideoName;
    }

    public void setHolidayvideoName(String holidayvideoName) {
        this.holidayvideoName = holidayvideoName;
    }

    public Integer getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(Integer homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public boolean isInPlayPeriod() {
        return inPlayPeriod;
    }

    public void setInPlayPeriod(boolean inPlayPeriod) {
        this.inPlayPeriod = inPlayPeriod;
    }

    public LastPlayInfoDTO getLastPlayInfo() {
        return lastPlayInfo;
    }

    public void setLastPlayInfo(LastPlayInfoDTO lastPlayInfo) {
        this.lastPlayInfo = lastPlayInfo;
    }

    public List<OpenPeriodListDTO> getOpenPeriodList() {
        return openPeriodList;
    }

    public void setOpenPeriodList(List<OpenPeriodListDTO> openPeriodList) {
        this.openPeriodList = openPeriodList;
    }

    public List<OpenPeriodListDTO> getQnaPeriodList() {
        return qnaPeriodList;
    }

    public void setQnaPeriodList(List<OpenPeriodListDTO> qnaPeriodList) {
        this.qnaPeriodList = qnaPeriodList;
    }

    public boolean isSwitchAudioShare() {
        return switchAudioShare;
    }

    public void setSwitchAudioShare(boolean switchAudioShare) {
        this.switchAudioShare = switchAudioShare;
    }

    public boolean isSwitchDiscuss() {
        return switchDiscuss;
    }

    public void setSwitchDiscuss(boolean switchDiscuss) {
        this.switchDiscuss = switchDiscuss;
    }

    public boolean isSwitchFeedback() {
        return switchFeedback;
    }

    public void setSwitchFeedback(boolean switchFeedback) {
        this.switchFeedback = switchFeedback;
    }

    public boolean isSwitchQna() {
        return switchQna;
    }

    public void setSwitchQna(boolean switchQna) {
        this.switchQna = switchQna;
    }

    public String getThirdAccessToken() {
        return thirdAccessToken;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        this.thirdAccessToken = thirdAccessToken;
    }

    public List<VideoInfoDTO> getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(List<VideoInfoDTO> videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }


}
