/*
 * Wraps a base Result as a serializable response type, copying its code, message and message
 * detail on construction.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class DeleteCollectionHistoryRet extends Result implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public DeleteCollectionHistoryRet(Result ret)
    {
		this.setCode(ret.getCode());
		this.setMsg(ret.getMsg());
		this.setMsgDetail(ret.getMsgDetail());
    }

}
