/*
 * Adds a list of CovingInfo entries, imginfolist, to the base Result status fields; the list is
 * null until set.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class GetCovingRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<CovingInfo> imginfolist;

    public List<CovingInfo> getImginfolist() {
        return imginfolist;
    }

    public void setImginfolist(List<CovingInfo> imginfolist) {
        this.imginfolist = imginfolist;
    }

}
