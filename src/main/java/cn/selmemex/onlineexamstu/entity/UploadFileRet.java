/*
 * Response wrapper that adds a single ossfileurl string to the status fields from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class UploadFileRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Null until it is set; no constructor fills it.
	 */
	private String ossfileurl;

    public String getOssfileurl() {
        return ossfileurl;
    }

    public void setOssfileurl(String ossfileurl) {
        this.ossfileurl = ossfileurl;
    }
}
