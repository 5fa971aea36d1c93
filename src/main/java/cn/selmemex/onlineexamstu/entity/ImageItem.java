/*
 * A serializable image record whose fields are public and can be read or written directly. Only
 * imagePath also has a setter.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 一张图片：本地路径、缩略图路径、远程地址、是否拍照所得。作为 Serializable 列表传给图片浏览页。
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imagePath; //本地路径
    public String thumbnailPath; //缩略图路径
    public String remoteUrl; //远程地址
    /**
     * This is a primitive boolean, so it reads false unless it is set.
     */
    public boolean isFromCamera; //是否是拍照的

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
