/*
 * Wraps a MarkingTaskBean payload together with the status fields inherited from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class MarkingTaskRet  extends  Result implements Serializable{

	private static final long serialVersionUID = 1L;
	private MarkingTaskBean data;
	
	public MarkingTaskBean getData() {
		return data;
	}

	public void setData(MarkingTaskBean data) {
		this.data = data;
	}
	
	/**
	 * Copies code, msg and msgDetail from an existing Result; data stays null until setData is
	 * called.
	 */
	public MarkingTaskRet(Result result) {
		setCode(result.getCode());
		setMsg(result.getMsg());
		setMsgDetail(result.getMsgDetail());
	}
}
