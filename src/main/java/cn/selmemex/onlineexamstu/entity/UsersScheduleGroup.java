/*
 * Groups schedule entries under one date string so that lists can be shown day by day.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class UsersScheduleGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 日期
     */
    private String date;
    /**
     * Entries for this date; null until set.
     */
    private List<LpinfolistBean> lpinfolist;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<LpinfolistBean> getLpinfolist() {
        return lpinfolist;
    }

    public void setLpinfolist(List<LpinfolistBean> lpinfolist) {
        this.lpinfolist = lpinfolist;
    }
}
