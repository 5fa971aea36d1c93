/*
 * Holds a notice tied to a homework as Gson maps it from JSON, with each field bound to the key in
 * its SerializedName annotation. Its media list uses the same NoticeMediaInfoDTO element type as
 * the question and answer beans.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ByHomeworkBean implements Serializable {
    @SerializedName("createDatetime")
    private long createDatetime;
    /**
     * All ids here are primitive int, so an absent key reads as 0 and cannot be told apart from a
     * real id of 0. LiveDetailBean carries holidayvideoId as a String, so comparing the two needs
     * a conversion.
     */
    @SerializedName("holidayvideoId")
    private int holidayvideoId;
    @SerializedName("homeworkId")
    private int homeworkId;
    @SerializedName("id")
    private int id;
    @SerializedName("noticeContent")
    private String noticeContent;
    @SerializedName("noticeMediaInfo")
    private List<NoticeMediaInfoDTO> noticeMediaInfo;

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    public int getHolidayvideoId() {
        return holidayvideoId;
    }

    public void setHolidayvideoId(int holidayvideoId) {
        this.holidayvideoId = holidayvideoId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public List<NoticeMediaInfoDTO> getNoticeMediaInfo() {
        return noticeMediaInfo;
    }

    public void setNoticeMediaInfo(List<NoticeMediaInfoDTO> noticeMediaInfo) {
        this.noticeMediaInfo = noticeMediaInfo;
    }


    /**
     * Takes the fields in declaration order. The numeric arguments are adjacent, so swapping
     * holidayvideoId and homeworkId still compiles.
     */
    public ByHomeworkBean(long createDatetime, int holidayvideoId, int homeworkId, int id, String noticeContent, List<NoticeMediaInfoDTO> noticeMediaInfo) {
        this.createDatetime = createDatetime;
        this.holidayvideoId = holidayvideoId;
        this.homeworkId = homeworkId;
        this.id = id;
        this.noticeContent = noticeContent;
        this.noticeMediaInfo = noticeMediaInfo;
    }

}
