/*
 * Response wrapper that adds a list of TerminBean items to the status fields from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class TerminRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Null until setData; no constructor here sets it.
	 */
	private List<TerminBean> data;

    public List<TerminBean> getData() {
        return data;
    }

    public void setData(List<TerminBean> data) {
        this.data = data;
    }
}
