/*
 * Adds a list of NewestnoticeBean entries, noticelist, to the base Result status fields; the list
 * is null until setNoticelist is called.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class GetNoticeListRet extends Result implements Serializable{

	private static final long serialVersionUID = 1L;

    private List<NewestnoticeBean> noticelist;

    public List<NewestnoticeBean> getNoticelist() {
        return noticelist;
    }

    public void setNoticelist(List<NewestnoticeBean> noticelist) {
        this.noticelist = noticelist;
    }
}
