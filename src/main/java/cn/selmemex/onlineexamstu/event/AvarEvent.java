/*
 * Holds one path string, avarPath, which is set at construction and read or replaced through its
 * getter and setter.
 */
package cn.selmemex.onlineexamstu.event;

/**
 * 更新头像
 */
public class AvarEvent {
    private String avarPath;

    public AvarEvent(String avarPath) {
        this.avarPath = avarPath;
    }

    public String getAvarPath() {
        return avarPath;
    }

    public void setAvarPath(String avarPath) {
        this.avarPath = avarPath;
    }
}
