package com.alivc.live.pusher;

/**
 * @brief 推流状态
 */
public enum PusherState {
    /**
     * These states have no explicit code, so their ordinal() changes if they are reordered.
     */
    IDLE,     ///< 空闲状态
    STARTED,  ///< 已开始
    STOPPED,  ///< 已停止
    PAUSED    ///< 暂停状态
}
