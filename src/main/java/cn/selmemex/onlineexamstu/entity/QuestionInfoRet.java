/*
 * Wraps a list of question details in a Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desp: 试题信息 返回结果
 **/
public class QuestionInfoRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<QuestionInfoBean> data;

    public List<QuestionInfoBean> getData() {
        return data;
    }

    public void setData(List<QuestionInfoBean> data) {
        this.data = data;
    }

    /**
     * Copies only code, msg and msgDetail from the given Result; data stays null until setData,
     * and this is the only declared constructor.
     */
    public QuestionInfoRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
