/*
 * Carries one page of download records: pagination details plus the list of DownloadInfoBean
 * entries for that page, on top of the base Result status fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class DownloadrecordListRet extends Result implements Serializable {


    private static final long serialVersionUID = 1L;

    private PaginationinfoBean paginationinfo;
    /**
     * Stays null until setDownloadinfolist is called, because no constructor fills it.
     */
    private List<DownloadInfoBean> downloadinfolist;

    public PaginationinfoBean getPaginationinfo() {
        return paginationinfo;
    }

    public void setPaginationinfo(PaginationinfoBean paginationinfo) {
        this.paginationinfo = paginationinfo;
    }

    public List<DownloadInfoBean> getDownloadinfolist() {
        return downloadinfolist;
    }

    public void setDownloadinfolist(List<DownloadInfoBean> downloadinfolist) {
        this.downloadinfolist = downloadinfolist;
    }


}
