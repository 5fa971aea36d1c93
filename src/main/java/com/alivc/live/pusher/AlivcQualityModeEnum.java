/*
 * Lists the push quality modes with the int code getQualityMode returns: 0 resolution first, 1
 * fluency first, 2 custom.
 */
package com.alivc.live.pusher;

/**
 * 推流质量模式
 * 1. 清晰度优先模式
 * 2. 流畅度优先模式
 * 3. 自定义模式
 */
public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST(0),
    QM_FLUENCY_FIRST(1),
    QM_CUSTOM(2);

    private final int mQualityMode;

    AlivcQualityModeEnum(int qualityMode) {
        this.mQualityMode = qualityMode;
    }

    public int getQualityMode() {
        return mQualityMode;
    }
}
