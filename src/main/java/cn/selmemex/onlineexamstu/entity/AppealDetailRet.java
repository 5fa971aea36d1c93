package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 申诉详情（/examcenter/teacher/appeal/detail/{id}）。
 */
public class AppealDetailRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private AppealDetailBean data;

    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public AppealDetailRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public AppealDetailBean getData() {
        return data;
    }
}
