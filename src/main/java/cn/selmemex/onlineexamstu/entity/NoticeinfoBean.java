/*
 * Carries a notice summary: the newest notice, the total count and the history link, stored and
 * read through plain accessors with no checks between them.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class NoticeinfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private NewestnoticeBean newestnotice;//最新的一个通知
    private int noticecount;//通知总数
    private String noticeurl; //通知史链接

    public NewestnoticeBean getNewestnotice() {
        return newestnotice;
    }

    public void setNewestnotice(NewestnoticeBean newestnotice) {
        this.newestnotice = newestnotice;
    }

    /**
     * As an int, the count reads 0 when never set as well as when there are no notices.
     */
    public int getNoticecount() {
        return noticecount;
    }

    public void setNoticecount(int noticecount) {
        this.noticecount = noticecount;
    }

    public String getNoticeurl() {
        return noticeurl;
    }

    public void setNoticeurl(String noticeurl) {
        this.noticeurl = noticeurl;
    }
}
