/*
 * Wraps a list of MyschoolBean entries with the status fields inherited from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class MyschoolRet extends Result implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<MyschoolBean> data;
	
	/**
	 * Copies code, msg and msgDetail; the list stays null, not empty, until setData is called.
	 */
	public MyschoolRet(Result result) {
		setCode(result.getCode());
		setMsg(result.getMsg());
		setMsgDetail(result.getMsgDetail());
	}

	public List<MyschoolBean> getData() {
		return data;
	}

	public void setData(List<MyschoolBean> data) {
		this.data = data;
	}
	
	
	
}
