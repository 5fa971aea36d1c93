package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 用户角色列表的应答（/usercenter/teacher/permission/userrole）。
 */
public class GetUserRolesRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public GetUserRolesRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
