package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 校验短信验证码的应答。
 */
public class SmsRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public SmsRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
