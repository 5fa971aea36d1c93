/*
 * A mutable holder for one cover image whose single string can be filled from data or through the
 * setter.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 一张封面图（启动页）。imgurl 为图片地址；使用本地默认图时为 drawable 资源 id 的文字形式。
 */
public class CovingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Readers must tell an address apart from a resource id before loading.
     */
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
