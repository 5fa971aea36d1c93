/*
 * Adds a single int count, faultsetcount, to the base Result status fields; it defaults to 0 when
 * unset.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ExamFaultsetCountRet extends Result implements Serializable {


    private int faultsetcount;

    public int getFaultsetcount() {
        return faultsetcount;
    }

    public void setFaultsetcount(int faultsetcount) {
        this.faultsetcount = faultsetcount;
    }

}
