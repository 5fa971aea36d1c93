/*
 * One page of exam rows plus the overall row count; totalCount can be larger than dataList's size,
 * which tells a caller that further pages remain.
 */
package cn.selmemex.onlineexamstu.event;

import java.io.Serializable;
import java.util.List;

/**
 * 教师端考试分析列表的一页数据（AnalysislistTchRet 的 data）。
 */
public class AnalysislistTchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int totalCount; // 总条数
    private List<AnalysislistDataTchBean> dataList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<AnalysislistDataTchBean> getDataList() {
        return dataList;
    }
}
