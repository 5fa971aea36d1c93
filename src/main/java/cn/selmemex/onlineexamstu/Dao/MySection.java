/*
 * Wraps either a header title or a download record for a sectioned list adapter. The constructor
 * used decides which field is set, and the other field stays null.
 */
package cn.selmemex.onlineexamstu.Dao;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 下载列表的一行：分组标题（mm，年月）或一条下载记录（infoBean）。
 */
public class MySection implements SectionEntity {
    private final boolean isHeader;
    private String mm;
    private InfoBean infoBean;

    public MySection(boolean isHeader, String mm) {
        // isHeader is stored as passed and is not checked against which field is set.
        this.isHeader = isHeader;
        this.mm = mm;
    }

    public MySection(boolean isHeader, InfoBean infoBean) {
        this.isHeader = isHeader;
        this.infoBean = infoBean;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getMm() {
        return mm;
    }

    public InfoBean getInfoBean() {
        return infoBean;
    }
}
