/*
 * A Result carrying one report template bean.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * @desp: 报表模板 获取 返回
 **/
public class ReporttemplateRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private ReporttemplateBean data;

    /**
     * Takes code, msg and msgDetail from an existing Result; the template itself is attached later
     * through setData.
     */
    public ReporttemplateRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public ReporttemplateBean getData() {
        return data;
    }

    public void setData(ReporttemplateBean data) {
        this.data = data;
    }
}
