/*
 * Read-only wrapper for one string id that Gson fills from the JSON key "videoId"; it stays null
 * when that key is missing.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播的一个视频条目（LiveDetailBean.videoInfo）。只读取 videoId，用于上报观看记录。
 */
public class VideoInfoDTO implements Serializable {

    @SerializedName("videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
