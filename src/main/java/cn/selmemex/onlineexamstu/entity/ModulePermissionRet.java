/*
 * Pairs the module-permission payload with the status fields of Result.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModulePermissionRet extends Result implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("data")
	private ModulePermissionBean data;

	/**
	 * Copies code, subCode, msg and msgDetail from an existing Result; data stays null until
	 * setData is called.
	 */
	public ModulePermissionRet(Result result) {
		setCode(result.getCode());
		setSubCode(result.getSubCode());
		setMsg(result.getMsg());
		setMsgDetail(result.getMsgDetail());
	}

	public ModulePermissionBean getData() {
		return data;
	}

	public void setData(ModulePermissionBean data) {
		this.data = data;
	}

}
