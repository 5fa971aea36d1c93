/*
 * Response wrapper that adds a list of SchoolCourseBean to the status fields of Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolCourseRet extends Result implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<SchoolCourseBean> data;

	public List<SchoolCourseBean> getData() {
		return data;
	}
	public void setData(List<SchoolCourseBean> date) {
		this.data = date;
	}
	
	/**
	 * Copies code, msg and msgDetail from a parsed Result; the list stays null, not empty, until
	 * setData runs.
	 */
	public SchoolCourseRet(Result result) {
		this.setCode(result.getCode());
		this.setMsg(result.getMsg());
		this.setMsgDetail(result.getMsgDetail());
	}
}
