/*
 * Recording audio bitrate levels, each holding a fixed int code from 0 to 2 that getValue returns.
 */
package com.alivc.live.annotations;

/**
 * 录制的音频码率质量
 */
public enum AlivcLiveRecordAudioQuality {

    LOW(0),    /**< - 0: 比较低的码率，录制深度是16bit，采样率24KHz */
    MEDIUM(1), /**< - 1: 比较适中的码率，录制深度是16bit，采样率24KHz */
    HIGH(2);   /**< - 2: 比较高的码率，录制深度是16bit，采样率48KHz */

    private final int value;

    AlivcLiveRecordAudioQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
