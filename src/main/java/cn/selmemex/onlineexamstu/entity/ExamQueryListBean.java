/*
 * One page of exams, holding the overall count plus the items of this page.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 考试列表的一页数据（ExamQueryListRet.data）。
 */
public class ExamQueryListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This counts every exam, not just dataList, so comparing it with the loaded size tells
     * whether more pages exist.
     */
    private int totalCount; //总条数
    private List<ExamQueryDataBean> dataList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ExamQueryDataBean> getDataList() {
        return dataList;
    }
}
