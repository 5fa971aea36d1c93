/*
 * Carries a list of ExamHistoryViewBean summaries with the status code, message and detail copied
 * from a base Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class ExamHistoryViewRet extends Result implements Serializable{

	private static final long serialVersionUID = 1L;

    private List<ExamHistoryViewBean> data;


	/**
	 * Copies status fields only; the list stays null until setData runs.
	 */
	public ExamHistoryViewRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }

    public List<ExamHistoryViewBean> getData() {
        return data;
    }

    public void setData(List<ExamHistoryViewBean> data) {
        this.data = data;
    }

}
