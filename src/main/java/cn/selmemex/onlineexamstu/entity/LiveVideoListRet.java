package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A Result response that pairs a PaginationinfoBean with a list of LivevideoinfolistBean entries.
 * Both stay null unless set or filled, so callers check them before reading page info or looping
 * over the list.
 */
public class LiveVideoListRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private PaginationinfoBean paginationinfo;
    private List<LivevideoinfolistBean> livevideoinfolist;

    public PaginationinfoBean getPaginationinfo() {
        return paginationinfo;
    }

    public void setPaginationinfo(PaginationinfoBean paginationinfo) {
        this.paginationinfo = paginationinfo;
    }

    public List<LivevideoinfolistBean> getLivevideoinfolist() {
        return livevideoinfolist;
    }

    public void setLivevideoinfolist(List<LivevideoinfolistBean> livevideoinfolist) {
        this.livevideoinfolist = livevideoinfolist;
    }

}
