/*
 * A Result response that adds one unfinished-mission count; if the count is never set, it keeps
 * the primitive default of 0.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class GetunfinishedmissioncountRet extends Result implements Serializable {

    private int unfinishedmissioncount;

    public int getUnfinishedmissioncount() {
        return unfinishedmissioncount;
    }

    public void setUnfinishedmissioncount(int unfinishedmissioncount) {
        this.unfinishedmissioncount = unfinishedmissioncount;
    }
}
