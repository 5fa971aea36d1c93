package com.alivc.live.annotations;

/**
 * @Description: 互动模式下的音频配置
 */
public enum AlivcLiveAudioProfileQualityMode {
    /**
     * 当取值为0时，单声道，音频8Khz采样率，编码码率约8 Kbps
     */
    LOW(0),

    /**
     * 当取值为1时（默认），单声道，音频16Khz采样率，编码码率约16 Kbps
     */
    BASIC(1),

    /**
     * 当取值为2时，单声道，音频48Khz专业音质，编码码率39~45 Kbps
     */
    HIGH(2),

    /**
     * 当取值为3时，立体声，音频48Khz专业音质，编码码率约40 Kbps
     */
    STEREO_HIGH(3),

    /**
     * 当取值为4时，单声道，音频48Khz专业音质，编码码率132 Kbps
     */
    SUPER_HIGH(4),

    /**
     * 当取值为5时，立体声，音频48Khz专业音质，编码码率约132 Kbps
     */
    STEREO_SUPER_HIGH(5);

    /**
     * getValue() returns this explicit code, which matches ordinal() only while constants keep
     * their current order.
     */
    private final int value;

    AlivcLiveAudioProfileQualityMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
