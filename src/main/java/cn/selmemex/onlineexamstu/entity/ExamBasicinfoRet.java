/*
 * Wraps an ExamBasicinfoBean with the status code, message and detail copied from a base Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ExamBasicinfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
    private ExamBasicinfoBean data;
    
    
    /**
     * A null ret throws NullPointerException at the first getter call; data is left null for
     * setData.
     */
    public ExamBasicinfoRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }
    

    public ExamBasicinfoBean getData() {
        return data;
    }

    public void setData(ExamBasicinfoBean data) {
        this.data = data;
    }
}
