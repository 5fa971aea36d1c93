/*
 * Adds a single notice to the inherited Result fields; noticeinfo stays null until setNoticeinfo
 * is called.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * @desp: 发布、修改通知 app 返回数据
 **/
public class NoticesaveorupdateTRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private NewestnoticeBean noticeinfo;

    public NewestnoticeBean getNoticeinfo() {
        return noticeinfo;
    }

    public void setNoticeinfo(NewestnoticeBean noticeinfo) {
        this.noticeinfo = noticeinfo;
    }
}
