/*
 * Audio item that pairs a voice URL with its duration, both kept as strings.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 音频信息列表
 */
public class VoiceinfolistBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * {
     * "voiceurl": "/test",
     * "duration_second": "5"
     * }
     */
    private String voiceurl;
    /**
     * Text such as "5"; parse it before any arithmetic, and expect a NumberFormatException on
     * non-numeric input.
     */
    private String duration_second;

    public String getDuration_second() {
        return duration_second;
    }

    public void setDuration_second(String duration_second) {
        this.duration_second = duration_second;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }
}
