package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 申诉“不处理”的结果（/examcenter/teacher/appeal/unsolve/{id}）。
 */
public class AppealUnsolveRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public AppealUnsolveRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
