/*
 * Holds the transcoding settings used when mixing pushed streams: a background color, a crop mode
 * and a list of per-stream mix settings, set and read through plain accessors and printed by
 * toString.
 */
package com.alivc.live.pusher;

import java.util.ArrayList;

/**
 * 推流需要的转码配置信息
 */
public class AlivcLiveTranscodingConfig {
    private int backgroundColor;
    /**
     * Defaults to crop mode, so a config whose setCropMode is never called still reports a mode
     * rather than null.
     */
    private AlivcLiveTranscodingCropModeEnum cropMode = AlivcLiveTranscodingCropModeEnum.AlivcLiveTranscodingCropModeCrop;
    /**
     * Stays null until setMixStreams is called, and the getter hands back this same list, so edits
     * made through it change this config.
     */
    private ArrayList<AlivcLiveMixStream> mixStreams;

    /**
     * 获取混流布局的背景色
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 获取视频显示模式
     */
    public AlivcLiveTranscodingCropModeEnum getCropMode() {
        return cropMode;
    }

    /**
     * 获取流的配置
     */
    public ArrayList<AlivcLiveMixStream> getMixStreams() {
        return mixStreams;
    }

    /**
     * 设置混流布局的背景色
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置视频显示模式
     */
    public void setCropMode(AlivcLiveTranscodingCropModeEnum cropMode) {
        this.cropMode = cropMode;
    }

    /**
     * 设置流的配置，该参数可以设置混流中多路流的属性
     */
    public void setMixStreams(ArrayList<AlivcLiveMixStream> mixStreams) {
        this.mixStreams = mixStreams;
    }

    @Override
    public String toString() {
        return "AlivcLiveTranscodingConfig{" +
                "backgroundColor=" + backgroundColor +
                ", cropMode=" + cropMode +
                ", mixStreams=" + mixStreams +
                '}';
    }
}
