/*
 * Pairs two strings, refreshtype and param, in one event; both are set at construction without
 * checks, so either may be null if the sender passes null.
 */
package cn.selmemex.onlineexamstu.event;

/**
 * 刷新通知等
 */

public class RefreshNotifyEvent {
    private String refreshtype;
    private String param;

    public RefreshNotifyEvent(String refreshtype, String param) {
        this.refreshtype = refreshtype;
        this.param = param;
    }

    public String getRefreshtype() {
        return refreshtype;
    }

    public void setRefreshtype(String refreshtype) {
        this.refreshtype = refreshtype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
