/*
 * Log thresholds run from 0, which prints everything, to 6, which prints nothing; each level
 * prints its own severity and above.
 */
package com.alivc.live.pusher;

public enum AlivcLivePushLogLevel {

    /**
     * 打印所有日志
     */
    AlivcLivePushLogLevelAll(0),

    /**
     * 打印所有VERBOSE及以上的日志
     */
    AlivcLivePushLogLevelVerbose(1),

    /**
     * 打印所有DEBUG及以上的日志
     */
    AlivcLivePushLogLevelDebug(2),

    /**
     * 打印所有INFO及以上的日志
     */
    AlivcLivePushLogLevelInfo(3),

    /**
     * 打印所有WARN及以上的日志
     */
    AlivcLivePushLogLevelWarn(4),

    /**
     * 打印所有ERROR及以上的日志
     */
    AlivcLivePushLogLevelError(5),

    /**
     * 不打印日志
     */
    AlivcLivePushLogLevelNone(6);

    private final int mLevel;

    AlivcLivePushLogLevel(int level) {
        mLevel = level;
    }

    /**
     * Returns the integer for this threshold; a higher value means fewer messages print.
     */
    public int getLevel() {
        return mLevel;
    }
}
