/*
 * Pairs a Result's code, msg and msgDetail with an AllCourseInfoBean payload. The constructor
 * copies only those three values, so data stays null until setData is called.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class AllcourseBasicinfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
    private AllCourseInfoBean data;

    public AllcourseBasicinfoRet(Result ret) {

        this.setCode(ret.getCode());
        this.setMsg(ret.getMsg());
        this.setMsgDetail(ret.getMsgDetail());
    }

    public AllCourseInfoBean getData() {
        return data;
    }

    public void setData(AllCourseInfoBean data) {
        this.data = data;
    }

}
