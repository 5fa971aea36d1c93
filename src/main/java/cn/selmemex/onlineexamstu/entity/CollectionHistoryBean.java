/*
 * One page of download records, with a count and this page's entries; it has getters only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏（下载）记录的一页数据（CollectionHistoryRet.data）。
 */
public class CollectionHistoryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int number; //下载记录总数（DownloadDocListActivityNew 用它判断是否还有下一页）
    /**
     * Holds only the entries of this page, while number counts every record.
     */
    private List<CollectionContentBean> content;

    public int getNumber() {
        return number;
    }

    public List<CollectionContentBean> getContent() {
        return content;
    }
}
