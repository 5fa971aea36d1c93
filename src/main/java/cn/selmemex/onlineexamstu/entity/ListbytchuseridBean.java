/*
 * One page of appeals, holding the overall count and the entries of this page.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 申诉列表的一页数据（ListbytchuseridRet.data）。
 */
public class ListbytchuseridBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count; //总条数
    /**
     * Holds only this page's appeals, while count covers all of them.
     */
    private List<AppealBean> list;

    public int getCount() {
        return count;
    }

    public List<AppealBean> getList() {
        return list;
    }
}
