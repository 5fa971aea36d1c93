/*
 * Immutable message carrying one url string, fixed once by the constructor.
 */
package cn.selmemex.onlineexamstu.event;

/**
 * 刷新网页：WebActivity 收到后，若当前页面地址包含 url，则调用页面的 appRefresh()。
 */
public class RefreshWebEvent {
    private String url;

    public RefreshWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
