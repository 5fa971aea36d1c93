/*
 * Wraps one StsTokenInfoBean with the status code, message and detail copied from a base Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class GetststokeninfoRet extends Result implements Serializable {

	private static final long serialVersionUID = 1L;

	private StsTokenInfoBean data;

	public StsTokenInfoBean getData() {
		return data;
	}

	public void setData(StsTokenInfoBean data) {
		this.data = data;
	}

	/**
	 * Copies status fields only; data stays null until setData is called.
	 */
	public GetststokeninfoRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }


}
