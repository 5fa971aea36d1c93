/*
 * Adds one DownloadInfoBean to the base Result status fields. It declares no constructor, so none
 * copies from a Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class DownloadRecordAddRet extends Result implements Serializable {


    private DownloadInfoBean downloadinfo;

    public DownloadInfoBean getDownloadinfo() {
        return downloadinfo;
    }

    public void setDownloadinfo(DownloadInfoBean downloadinfo) {
        this.downloadinfo = downloadinfo;
    }
}
