/*
 * Recording content types: code 0 records audio with video, and code 1 records audio only.
 */
package com.alivc.live.annotations;

/**
 * 录制文件类型
 */
public enum AlivcLiveRecordStreamType {
    AUDIO_VIDEO(0),
    PURE_AUDIO(1);

    private final int value;

    AlivcLiveRecordStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
