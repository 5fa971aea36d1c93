/*
 * Wraps a ForgetpwdVercaptchaBean with the status code, message and detail copied from a base
 * Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ForgetpwdVercaptchaRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
    private ForgetpwdVercaptchaBean data;
    
    
    /**
     * A null ret throws NullPointerException at the first getter call; data stays null until
     * setData.
     */
    public ForgetpwdVercaptchaRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }

    public ForgetpwdVercaptchaBean getData() {
        return data;
    }

    public void setData(ForgetpwdVercaptchaBean data) {
        this.data = data;
    }

}
