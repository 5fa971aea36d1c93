/*
 * Recording container formats, each holding a fixed int code from 0 to 2.
 */
package com.alivc.live.annotations;

public enum AlivcLiveRecordMediaFormat {
    AAC(0),
    WAV(1),
    MP4(2);

    private final int value;

    AlivcLiveRecordMediaFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
