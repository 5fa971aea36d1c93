/*
 * Wraps a Result response with an AnalysislistTchBean payload; the constructor copies code, msg
 * and msgDetail from an existing Result, and the payload is attached afterwards through setData.
 */
package cn.selmemex.onlineexamstu.event;

import cn.selmemex.onlineexamstu.entity.Result;

import java.io.Serializable;

public class AnalysislistTchRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private AnalysislistTchBean data; // 返回数据

    public AnalysislistTchRet(Result result ) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public AnalysislistTchBean getData() {
        return data;
    }

    public void setData(AnalysislistTchBean data) {
        this.data = data;
    }

}
