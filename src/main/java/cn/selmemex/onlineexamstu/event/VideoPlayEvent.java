/*
 * Immutable message holding a single action string set by the constructor.
 */
package cn.selmemex.onlineexamstu.event;

/**
 * 视频播放控制，例如 "pause"（被挤下线或网页要求暂停时发出）。
 */
public class VideoPlayEvent {
    private String action;

    public VideoPlayEvent(String action) {
        this.action = action;
    }
}
