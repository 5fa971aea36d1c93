package com.alivc.live.pusher;

/**
 * 时间戳回调
 */
public interface TimestampListener {

    /**
     * 开始时回调
     *
     * @param startTimestampMs 开始时的时间戳
     */
    void onStart(long startTimestampMs);

    /**
     * 结束时回调
     *
     * @param stopTimestampMs 结束时的时间戳
     */
    void onStop(long stopTimestampMs);
}
