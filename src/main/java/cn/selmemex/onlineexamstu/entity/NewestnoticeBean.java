/*
 * A read-only notice model with getters only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一条通知：发布时间（yyyy-MM-dd HH:mm:ss）、内容和图片地址。
 */
public class NewestnoticeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The date is kept as text and is not parsed here.
     */
    private String publishdate;
    private String content;
    private List<String> picurllist; //图片地址

    public String getPublishdate() {
        return publishdate;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPicurllist() {
        return picurllist;
    }
}
