/*
 * Immutable message with one url string, fixed at construction and read through getUrl().
 */
package cn.selmemex.onlineexamstu.event;

/**
 * 重新加载网页：WebActivity 收到后，若当前页面地址包含 url，则重新加载该页面。
 */
public class ReloadWebEvent {
    private String url;

    public ReloadWebEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
