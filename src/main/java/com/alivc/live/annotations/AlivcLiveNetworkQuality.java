/*
 * Network quality levels with fixed codes from 0 (best) to 6 (unknown); the player listener
 * reports an old and a new level whenever the level changes.
 */
package com.alivc.live.annotations;

/**
 * @Description: 网络质量
 */
public enum AlivcLiveNetworkQuality {
    /**
     * 是最好的状态。
     */
    EXCELLENT(0),

    /**
     * 是良好的状态。
     */
    GOOD(1),

    /**
     * 是一般的状态。
     * 用户不受网络质量太大困扰。
     */
    POOR(2),

    /**
     * 是较差的状态。
     * 用户可以正常通话，但是不那么流畅。
     */
    BAD(3),

    /**
     * 是很差的状态。
     * 用户之间只能进行简单的通话。
     */
    VERY_BAD(4),

    /**
     * 是不能连接更新了。
     */
    DISCONNECT(5),

    /**
     * 未知网络状态。
     */
    UNKNOWN(6);


    /**
     * Codes rise as quality drops, so EXCELLENT is 0 and VERY_BAD is 4, except that DISCONNECT is
     * 5 and UNKNOWN is 6.
     */
    private final int value;

    AlivcLiveNetworkQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
