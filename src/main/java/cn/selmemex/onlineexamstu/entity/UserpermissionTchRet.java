/*
 * Teacher-permission response that extends Result with a UserpermissionTchBean payload.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class UserpermissionTchRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private UserpermissionTchBean data;

    /**
     * Copies only the status fields; data stays null until setData.
     */
    public UserpermissionTchRet(Result theRet) {
        setCode(theRet.getCode());
        setMsg(theRet.getMsg());
        setMsgDetail(theRet.getMsgDetail());
    }

    public UserpermissionTchBean getData() {
        return data;
    }

    public void setData(UserpermissionTchBean data) {
        this.data = data;
    }
}
