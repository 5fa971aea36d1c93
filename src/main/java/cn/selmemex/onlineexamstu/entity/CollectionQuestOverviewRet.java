/*
 * Response wrapper that carries a list of CollectionQuestOverviewBean items alongside the
 * inherited Result code and messages.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class CollectionQuestOverviewRet extends Result implements Serializable {
    private static final long serialVersionUID =1L;
    private List<CollectionQuestOverviewBean> data;

    /**
     * Takes only the status fields from r. The list remains null, not empty, until setData assigns
     * it, and setData keeps the caller's list object itself.
     */
    public CollectionQuestOverviewRet(Result r) {
        this.setCode(r.getCode());
        this.setMsg(r.getMsg());
        this.setMsgDetail(r.getMsgDetail());
    }

    public List<CollectionQuestOverviewBean> getData() {
        return data;
    }

    public void setData(List<CollectionQuestOverviewBean> data) {
        this.data = data;
    }
}
