package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 确认已阅读隐私政策的应答。
 */
public class ConfirmpolicyRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public ConfirmpolicyRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
