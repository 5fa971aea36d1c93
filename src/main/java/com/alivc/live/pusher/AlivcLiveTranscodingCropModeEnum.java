/*
 * Names the display modes for mixing, each carrying the int code getMode returns: 1 for crop, 2
 * for fill.
 */
package com.alivc.live.pusher;

/**
 * 推流端视频混合的视频显示模式，目前可设置：裁剪模式、留边模式
 */
public enum AlivcLiveTranscodingCropModeEnum {
    AlivcLiveTranscodingCropModeCrop(1),    // 裁剪模式
    AlivcLiveTranscodingCropModeFill(2);    // 留边模式

    private final int mode;

    AlivcLiveTranscodingCropModeEnum(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
