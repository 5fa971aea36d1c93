/*
 * Wraps a ListbytchuseridBean payload in a Result. The constructor copies code, msg and msgDetail
 * from an existing Result and leaves data null until setData is called.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ListbytchuseridRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private ListbytchuseridBean data;

    public ListbytchuseridRet(Result result){
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public ListbytchuseridBean getData() {
        return data;
    }

    public void setData(ListbytchuseridBean data) {
        this.data = data;
    }

}
