/*
 * Audio quality levels, each holding a fixed int code from 0 to 2 that getValue returns; player
 * statistics start out at MEDIUM.
 */
package com.alivc.live.annotations;

/**
 * @Description: 音频质量
 */
public enum AlivcLiveAudioQuality {
    /**
     * 标准采样率:48kHz，单声道，编码码率:48 Kbps
     */
    LOW(0),
    /**
     * 标准采样率:48kHz，单声道，编码码率:60 kbps
     */
    MEDIUM(1),

    /**
     * 标准采样率:48kHz，双声道，编码码率:120 kbps
     */
    HIGH(2);


    /**
     * Fixed numeric code for the level; it is not derived from ordinal(), although the two happen
     * to match here.
     */
    private final int value;

    AlivcLiveAudioQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
