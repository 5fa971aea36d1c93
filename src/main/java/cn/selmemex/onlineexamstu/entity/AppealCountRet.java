package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 教师端申诉数（/examcenter/teacher/appeal/count）。
 */
public class AppealCountRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public AppealCountRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }
}
