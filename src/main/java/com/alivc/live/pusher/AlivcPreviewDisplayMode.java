/*
 * Lists the preview display modes, each tied to the int code getPreviewDisplayMode returns,
 * numbered 0, 1 and 2 in declaration order.
 */
package com.alivc.live.pusher;

/**
 * @brief 显示模式
 */
public enum AlivcPreviewDisplayMode {
    /**
     * 填充
     */
    ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL(0),
    /**
     * 适应大小
     */
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT(1),
    /**
     * 适应窗口
     */
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL(2);

    private final int displayMode;

    AlivcPreviewDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getPreviewDisplayMode() {
        return displayMode;
    }
}
