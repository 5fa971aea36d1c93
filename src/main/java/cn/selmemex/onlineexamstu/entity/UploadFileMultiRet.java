/*
 * Response wrapper that adds a list of UploadFileInfo entries, held in the field
 * uploadfileinfolist, to the status fields from Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class UploadFileMultiRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Null until setUploadfileinfolist is called; no constructor sets it.
	 */
	private List<UploadFileInfo> uploadfileinfolist;

    public List<UploadFileInfo> getUploadfileinfolist() {
        return uploadfileinfolist;
    }

    public void setUploadfileinfolist(List<UploadFileInfo> uploadfileinfolist) {
        this.uploadfileinfolist = uploadfileinfolist;
    }
}
