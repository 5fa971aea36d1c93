/*
 * Adds one string to the inherited Result fields, with a getter and no setter.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 发送短信验证码的应答，vcode 为服务器下发的验证码。
 */
public class SendVcodeRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vcode;

    public String getVcode() {
        return vcode;
    }
}
