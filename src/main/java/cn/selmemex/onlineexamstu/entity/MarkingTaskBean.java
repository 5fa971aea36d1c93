/*
 * One page of marking tasks, holding the overall count and this page's items.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 批改任务的一页数据（MarkingTaskRet.data）。
 */
public class MarkingTaskBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This counts every task, not only dataList, so the two differ whenever more pages exist.
     */
    private int totalCount; //总条数
    private List<MarkingTaskListBean> dataList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MarkingTaskListBean> getDataList() {
        return dataList;
    }
}
