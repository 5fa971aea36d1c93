/*
 * Response wrapper that pairs the status fields of Result with a RoleTemplateBean parsed from the
 * data key.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleTemplateRet extends Result implements Serializable {

	private static final long serialVersionUID = 1L;
 
	@SerializedName("data")
	private cn.selmemex.onlineexamstu.entity.RoleTemplateBean data;
	
	/**
	 * Copies code, msg and msgDetail from an already parsed Result; data stays null until setData
	 * is called.
	 */
	public RoleTemplateRet(Result result) {
		this.setCode(result.getCode());
		this.setMsg(result.getMsg());
		this.setMsgDetail(result.getMsgDetail());
	}
	
	public cn.selmemex.onlineexamstu.entity.RoleTemplateBean getData() {
		return data;
	}

	public void setData(cn.selmemex.onlineexamstu.entity.RoleTemplateBean data) {
		this.data = data;
	}	
}
