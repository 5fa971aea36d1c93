/*
 * Carries a list of dictionary entries alongside the status code, message and detail copied from a
 * base Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class DictionaryListbytypeRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<DictionaryListbytypeBean> data;

    /**
     * Copies only the status fields; data stays null until setData is called.
     */
    public DictionaryListbytypeRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }
    
    public List<DictionaryListbytypeBean> getData() {
        return data;
    }

    public void setData(List<DictionaryListbytypeBean> data) {
        this.data = data;
    }
}
