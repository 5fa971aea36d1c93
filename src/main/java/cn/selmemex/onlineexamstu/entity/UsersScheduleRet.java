/*
 * Schedule response that extends Result with a schedule flag, pagination info and the entry list.
 * It lacks the copy-from-Result constructor of the sibling results.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class UsersScheduleRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 日程标识
     */
    private String scheduleflag;

    public String getScheduleflag() {
        return scheduleflag;
    }

    public void setScheduleflag(String scheduleflag) {
        this.scheduleflag = scheduleflag;
    }

    /**
     * 分页信息
     */
    private PaginationinfoBean paginationinfo;

    public PaginationinfoBean getPaginationinfo() {
        return paginationinfo;
    }

    public void setPaginationinfo(PaginationinfoBean paginationinfo) {
        this.paginationinfo = paginationinfo;
    }

    /**
     * Flat list of entries; UsersScheduleGroup holds the same type grouped per date.
     */
    private List<LpinfolistBean> lpinfolist;

    public List<LpinfolistBean> getLpinfolist() {
        return lpinfolist;
    }

    public void setLpinfolist(List<LpinfolistBean> lpinfolist) {
        this.lpinfolist = lpinfolist;
    }
}
