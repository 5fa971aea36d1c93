package cn.selmemex.onlineexamstu.event;

/**
 * Function: 一进页面 立即全屏播放
 */

public class FullScreenPlayEvent {

    /**
     * No payload; receivers react to the event type alone.
     */
    public FullScreenPlayEvent() {
    }
}
