/*
 * Response wrapper whose data field, mapped to the JSON key data, holds one TemplateParamsBean.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateParamsRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	@SerializedName("data")
    private TemplateParamsBean data;

    /**
     * Starts from another Result's code, msg and msgDetail; data remains null until setData.
     */
    public TemplateParamsRet(Result result){
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public TemplateParamsBean getData() {
        return data;
    }

    public void setData(TemplateParamsBean data) {
        this.data = data;
    }
}
