/*
 * A Result holding a list of marking mission beans for the app; the constructor copies code, msg
 * and msgDetail from a Result and leaves data null.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desp: app批阅用
 **/
public class QuestionMissionsAppRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<QuestionMissionsBean> data;

    public List<QuestionMissionsBean> getData() {
        return data;
    }

    public void setData(List<QuestionMissionsBean> data) {
        this.data = data;
    }

    public QuestionMissionsAppRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
