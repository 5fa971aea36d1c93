package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 检查新版本的应答；新版本信息在 versioninfo（见 Result.getVersioninfo()）。
 */
public class CheckNewVersionRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Copies code, msg, msgDetail and versioninfo from result (a code "600" answer carries the
     * version to update to).
     */
    public CheckNewVersionRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
        setVersioninfo(result.getVersioninfo());
    }
}
