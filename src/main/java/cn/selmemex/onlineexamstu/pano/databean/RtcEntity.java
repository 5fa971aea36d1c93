/*
 * Mutable state for one video tile: name and userId are fixed at construction, while camera,
 * picture kind and microphone can change through setters. speakOpen has no constructor argument or
 * getter, so it starts at 0 and can only be written from outside.
 */
package cn.selmemex.onlineexamstu.pano.databean;

/**
 * 连麦时的一个视频格（RtcViewAdapter 的一行）：用户名、用户 id、摄像头是否打开、麦克风状态，
 * 以及画面类型：1 本地摄像头，2 远端用户的视频，0 无画面。
 */
public class RtcEntity {

    private String name;
    /** Long (boxed): the activity compares it with equals(). */
    private Long userId;
    private boolean screenOpen;
    /**
     * Plain int; values outside 0 to 2 are not rejected.
     */
    private int type;
    /** 麦克风：1 开，0 关。 */
    private int speakOpen;

    public RtcEntity(String name, Long userId, boolean screenOpen, int type) {
        this.name = name;
        this.userId = userId;
        this.screenOpen = screenOpen;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isScreenOpen() {
        return screenOpen;
    }

    public void setScreenOpen(boolean screenOpen) {
        this.screenOpen = screenOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpeakOpen(int speakOpen) {
        this.speakOpen = speakOpen;
    }
}
