/*
 * Wraps one ExamQueryListBean with the status code, message and detail copied from a base Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ExamQueryListRet extends Result implements Serializable {


    private static final long serialVersionUID = 1L;
    private ExamQueryListBean data;
    
    
    /**
     * Copies status fields only; data remains null until setData is called.
     */
    public ExamQueryListRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }
    

    public ExamQueryListBean getData() {
        return data;
    }

    public void setData(ExamQueryListBean data) {
        this.data = data;
    }
}
