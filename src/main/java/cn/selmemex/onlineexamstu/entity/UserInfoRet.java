package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 按手机号查询用户的应答；data 为 null 表示该手机号未绑定用户。
 */
public class UserInfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserInfoBean data;

    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public UserInfoRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public UserInfoBean getData() {
        return data;
    }
}
