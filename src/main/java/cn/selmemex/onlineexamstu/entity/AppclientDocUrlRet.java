/*
 * Wraps the list of agreement documents around the shared Result fields. When it is built from
 * another Result through the constructor, only the status fields are copied, so getData returns
 * null for that instance.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 协议文档地址列表（/basicdata/common/appclient/doc/url），每种协议一条。
 */
public class AppclientDocUrlRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AppclientDocUrlBean> data;

    /**
     * Copies code, msg and msgDetail from result; the payload stays null.
     */
    public AppclientDocUrlRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public List<AppclientDocUrlBean> getData() {
        return data;
    }
}
