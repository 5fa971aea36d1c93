/*
 * Holds the saved playback point for one video, which Gson reads into LiveDetailBean.lastPlayInfo.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastPlayInfoDTO implements Serializable {
    /**
     * This Integer is null when the key is absent, so check it before unboxing it into an int.
     */
    @SerializedName("lastPlayPointSec")
    private Integer lastPlayPointSec;
    @SerializedName("videoId")
    private String videoId;

    public Integer getLastPlayPointSec() {
        return lastPlayPointSec;
    }

    public void setLastPlayPointSec(Integer lastPlayPointSec) {
        this.lastPlayPointSec = lastPlayPointSec;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
