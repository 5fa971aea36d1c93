/*
 * Response wrapper pairing the status fields from Result with one SwitchschoolBean payload.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class SwitchschoolRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	private SwitchschoolBean data;

    /**
     * Copies the three status fields from another Result; data is left null for a later setData.
     */
    public SwitchschoolRet(Result result){
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public SwitchschoolBean getData() {
        return data;
    }

    public void setData(SwitchschoolBean data) {
        this.data = data;
    }
}
