/*
 * Holds one read-only string; unlike the reply types here, it is not Serializable.
 */
package cn.selmemex.onlineexamstu.entity;

/**
 * 网页请求播放视频时传来的参数（JSON）：source 为视频地址。
 */
public class WebPlayBean {

    private String source;

    public String getSource() {
        return source;
    }
}
