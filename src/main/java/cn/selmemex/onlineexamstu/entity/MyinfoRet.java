/*
 * Wraps a MyinfoBean payload with the status fields inherited from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class MyinfoRet extends Result implements Serializable{

	private static final long serialVersionUID = 1L;
	private MyinfoBean data;
	
	/**
	 * Copies code, msg and msgDetail from the given Result; data stays null until setData is
	 * called.
	 */
	public MyinfoRet(Result result) {
		setCode(result.getCode());
		setMsg(result.getMsg());
		setMsgDetail(result.getMsgDetail());
	}
	public MyinfoBean getData() {
		return data;
	}
	public void setData(MyinfoBean data) {
		this.data = data;
	}
	
	
	
}
