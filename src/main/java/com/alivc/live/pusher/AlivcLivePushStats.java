package com.alivc.live.pusher;

/**
 * These states have no explicit values, so reordering them changes every ordinal().
 */
public enum AlivcLivePushStats {

    /**
     * 空闲状态
     */
    IDLE,

    /**
     * 初始化完成状态
     */
    INIT,

    /**
     * 预览成功,准备状态
     */
    PREVIEWED,

    /**
     * 预览中状态
     */
    PREVIEWING,

    /**
     * 推流中状态
     */
    PUSHED,

    /**
     * 暂停状态
     */
    PAUSED,

    /**
     * 恢复中状态
     */
    RESUMING,

    /**
     * 重新开始推流中状态
     */
    RESTARTING,

    /**
     * 错误状态
     */
    ERROR
}
