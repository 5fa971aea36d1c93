/*
 * Plain holder for playback statistics about one remote user's audio and video, passed to
 * onPlayerStatistics on the listener. Its fields are public and mutable, and the constructor
 * resets all of them to neutral values.
 */
package com.alivc.live.player;

import com.alivc.live.annotations.AlivcLiveAudioQuality;

/**
 * 拉流端音视频质量统计
 */
public class AlivcLivePlayerStatsInfo {
    /**
     * 远端用户Id
     */
    public String userId;
    /**
     * 远端用户的channelId
     */
    public String channelId;

    /**
     * 视频宽 （像素）
     */
    public int videoWidth;
    /**
     * 视频高 （像素）
     */
    public int videoHeight;

    /**
     * 远端的视频解码帧率 （帧数/秒)
     */
    public int decodeFps;

    /**
     * 远端的视频渲染帧率 （帧数/秒）
     */
    public int renderFps;

    /**
     * 远端的视频码率 (kbps)
     */
    public int videoBitrate;
    /**
     * 音频质量
     */
    public AlivcLiveAudioQuality audioQuality;
    /**
     * 远端的音频码率(kbps)
     */
    public int audioBitrate;

    /**
     * 音频丢包率:0-100
     */
    public int audioLossRate;
    /**
     * 音频Jitter延时(毫秒)
     */
    public int jitterBufferDelay;
    /**
     * 音频NetworkTransportDelay(毫秒)
     */
    public int networkTransportDelay;
    /**
     * 上下行网络延时（毫秒）。
     * 完成一次上下行的总延时（毫秒），即数据包从发送方传输到接收方接 收到的总延时。
     * 该延时包括网络延时和接收端数据解码、渲染等处理所需的时间。
     */
    public long lastMileDelay;

    /**
     * CPU占用率(%)
     */
    public float cpuUsage;
    /**
     * 系统CPU占用率(%)
     */
    public float systemCpuUsage;

    /**
     * Video丢包率:0-100
     */
    public int lossRate;

    /**
     * Strings start empty rather than null, numbers start at zero, and audioQuality starts at
     * MEDIUM, so a fresh instance prints and reads without null checks until code overwrites a
     * field.
     */
    public AlivcLivePlayerStatsInfo(){
        userId = "";
        channelId = "";
        videoWidth = 0;
        videoHeight = 0;
        decodeFps = 0;
        renderFps = 0;
        videoBitrate = 0;
        audioQuality = AlivcLiveAudioQuality.MEDIUM;
        audioBitrate = 0;
        audioLossRate = 0;
        jitterBufferDelay = 0;
        networkTransportDelay = 0;
        lastMileDelay = 0L;
        cpuUsage = 0f;
        systemCpuUsage = 0f;
        lossRate = 0;
    }


    /**
     * Puts the user and channel ids in single quotes, so an empty id shows as '' and a null id
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "AlivcLivePlayerStatsInfo{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", decodeFps=" + decodeFps +
                ", renderFps=" + renderFps +
                ", videoBitrate=" + videoBitrate +
                ", audioQuality=" + audioQuality +
                ", audioBitrate=" + audioBitrate +
                ", audioLossRate=" + audioLossRate +
                ", jitterBufferDelay=" + jitterBufferDelay +
                ", networkTransportDelay=" + networkTransportDelay +
                ", lastMileDelay=" + lastMileDelay +
                ", cpuUsage=" + cpuUsage +
                ", systemCpuUsage=" + systemCpuUsage +
                ", lossRate=" + lossRate +
                '}';
    }
}
