/*
 * Response wrapper that carries a list of StuQuestionInfoBean items alongside the status fields
 * inherited from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class StuQuestionInfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	private List<StuQuestionInfoBean> data;

    public List<StuQuestionInfoBean> getData() {
        return data;
    }

    public void setData(List<StuQuestionInfoBean> data) {
        this.data = data;
    }

    /**
     * Copies code, msg and msgDetail from an existing Result; data stays null until setData is
     * called.
     */
    public StuQuestionInfoRet(Result result){
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
