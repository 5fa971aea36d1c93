/*
 * Lists the preview orientations with the value getOrientation returns: 0 for portrait, 90 for
 * home key right, 270 for home key left.
 */
package com.alivc.live.pusher;

/**
 * 预览画面的方向类型：Home键在右，Home键在下，Home键在左
 *
 * 后缀`LEFT`和`RIGHT`是相对手机屏幕而言的
 */
public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE_HOME_RIGHT(90),
    ORIENTATION_LANDSCAPE_HOME_LEFT(270);

    private final int mOrientation;

    AlivcPreviewOrientationEnum(int orientation) {
        this.mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
