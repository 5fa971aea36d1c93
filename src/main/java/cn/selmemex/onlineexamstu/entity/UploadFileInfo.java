/*
 * Describes one uploaded file (size, original name, ossfileurl, status) plus two origin flags, and
 * converts itself into an ImageItem.
 */
package cn.selmemex.onlineexamstu.entity;

import cn.selmemex.onlineexamstu.utils.ImageCacheUtils;

import java.io.Serializable;

public class UploadFileInfo implements Serializable {

    private static final long serialVersionUID = 1L;
	private int filesize;
    private String originalfilename;
    private String ossfileurl;
    private String status;
    /**
     * Public and also exposed through accessors, so it can be read or written directly;
     * toImageItem reads it that way.
     */
    public boolean isFromCamera = false;//是否是拍照的
    private boolean isFromNet=false;

    /**
     * Sets three ImageItem fields: the local path that ImageCacheUtils derives from ossfileurl,
     * the ossfileurl itself as remoteUrl, and the camera flag. Size, name, status and isFromNet
     * are not carried over, and a null picInfo throws a NullPointerException.
     */
    public static ImageItem toImageItem(UploadFileInfo picInfo){
        ImageItem item = new ImageItem();
        item.imagePath = ImageCacheUtils.getLocalPath(picInfo.getOssfileurl());
        item.remoteUrl = picInfo.getOssfileurl();
        item.isFromCamera = picInfo.isFromCamera;
        return item;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getOriginalfilename() {
        return originalfilename;
    }

    public void setOriginalfilename(String originalfilename) {
        this.originalfilename = originalfilename;
    }

    public String getOssfileurl() {
        return ossfileurl;
    }

    public void setOssfileurl(String ossfileurl) {
        this.ossfileurl = ossfileurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFromCamera() {
        return isFromCamera;
    }

    public void setFromCamera(boolean fromCamera) {
        isFromCamera = fromCamera;
    }

    public boolean isFromNet() {
        return isFromNet;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }
}
