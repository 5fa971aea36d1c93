/*
 * Wraps a ForgetpwdGencaptchaBean with the status code, message and detail copied from a base
 * Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ForgetpwdGencaptchaRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
    private ForgetpwdGencaptchaBean data;
    
    
    /**
     * A null ret throws NullPointerException at the first getter call; data stays null until
     * setData.
     */
    public ForgetpwdGencaptchaRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }

    public ForgetpwdGencaptchaBean getData() {
        return data;
    }

    public void setData(ForgetpwdGencaptchaBean data) {
        this.data = data;
    }
}
