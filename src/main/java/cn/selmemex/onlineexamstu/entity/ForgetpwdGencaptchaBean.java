/*
 * A serializable type with no fields, so it carries no captcha data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 找回密码时生成的图形验证码（ForgetpwdGencaptchaRet.data）。应用不读取其中的字段。
 */
public class ForgetpwdGencaptchaBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
