/*
 * Reporting levels run from ALL (0) through CUT (1) to NONE (2); getLevel returns that number.
 */
package com.alivc.live.pusher;

public enum AlivcLivePushMonitorLevel {
    /**
     * 发送所有打点
     */
    ALL(0),
    /**
     * 最小化打点
     */
    CUT(1),
    /**
     * 不发送打点
     */
    NONE(2);
    private final int level;

    AlivcLivePushMonitorLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}
