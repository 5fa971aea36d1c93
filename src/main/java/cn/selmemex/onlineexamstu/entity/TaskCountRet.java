/*
 * Response wrapper holding the status fields from Result and one TaskCountBean.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class TaskCountRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	private TaskCountBean data;

    /**
     * Takes code, msg and msgDetail from the given Result; the TaskCountBean payload starts as
     * null.
     */
    public TaskCountRet(Result result){
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public TaskCountBean getData() {
        return data;
    }

    public void setData(TaskCountBean data) {
        this.data = data;
    }
}
