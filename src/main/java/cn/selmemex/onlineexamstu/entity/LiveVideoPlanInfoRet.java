package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * A Result response that holds one LivevideoplaninfoBean, null until set, with serialVersionUID
 * fixed at 1L for Java serialization.
 */
public class LiveVideoPlanInfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private LivevideoplaninfoBean livevideoplaninfo;

    public LivevideoplaninfoBean getLivevideoplaninfo() {
        return livevideoplaninfo;
    }

    public void setLivevideoplaninfo(LivevideoplaninfoBean livevideoplaninfo) {
        this.livevideoplaninfo = livevideoplaninfo;
    }

}
