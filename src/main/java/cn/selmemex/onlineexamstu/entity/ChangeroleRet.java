package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 切换角色的应答（/usercenter/teacher/permission/changerole）。
 */
public class ChangeroleRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public ChangeroleRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
