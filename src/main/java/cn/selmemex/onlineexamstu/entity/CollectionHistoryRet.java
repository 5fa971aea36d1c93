/*
 * Response wrapper that adds a CollectionHistoryBean payload to the code and message fields
 * inherited from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class CollectionHistoryRet extends Result implements Serializable{
    private static final long serialVersionUID =1L;
    private CollectionHistoryBean data;

    /**
     * Copies code, msg and msgDetail from an already parsed Result. data stays null until setData
     * is called.
     */
    public CollectionHistoryRet(Result r) {
        this.setCode(r.getCode());
        this.setMsg(r.getMsg());
        this.setMsgDetail(r.getMsgDetail());
    }


    public CollectionHistoryBean getData() {
        return data;
    }

    public void setData(CollectionHistoryBean data) {
        this.data = data;
    }
}
