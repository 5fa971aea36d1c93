/*
 * Response that carries a list of listening entries, each with ids, names, a URL string and a
 * duration under a live video plan. Unlike the sibling wrappers it has no constructor that copies
 * another Result, so its status fields are set through the setters in Result. Its list sits in a
 * field named livevideoPlanListEning rather than data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class TeacherListeningRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;
	private List<LivevideoPlanListEningBean> livevideoPlanListEning;

    public List<LivevideoPlanListEningBean> getLivevideoPlanListEning() {
        return livevideoPlanListEning;
    }

    public void setLivevideoPlanListEning(List<LivevideoPlanListEningBean> livevideoPlanListEning) {
        this.livevideoPlanListEning = livevideoPlanListEning;
    }

    /**
     * Static nested class, so entries can be created without an enclosing TeacherListeningRet
     * instance.
     */
    public static class LivevideoPlanListEningBean implements Serializable {

        private static final long serialVersionUID = 1L;
		/**
		 * The id fields are primitive ints, so any id that is never set reads as 0.
		 */
		private int livevideoid;

        private String livevideoname;
        private int livevideoplanid;
        private int livevideoplanlisteningid;
        private String livevideoplanlisteningname;
        private String livevideoplanlisteningurl;
        private String livevideoplanname;
        /**
         * Also a primitive int that defaults to 0; the code attaches no unit to it.
         */
        private int duration;
        /**
         * Starts false on every new entry and is changed only through setSelected, so it holds
         * per-item state kept next to the data fields.
         */
        private boolean isSelected = false;

        public int getLivevideoid() {
            return livevideoid;
        }

        public void setLivevideoid(int livevideoid) {
            this.livevideoid = livevideoid;
        }

        public String getLivevideoname() {
            return livevideoname;
        }

        public void setLivevideoname(String livevideoname) {
            this.livevideoname = livevideoname;
        }

        public int getLivevideoplanid() {
            return livevideoplanid;
        }

        public void setLivevideoplanid(int livevideoplanid) {
            this.livevideoplanid = livevideoplanid;
        }

        public int getLivevideoplanlisteningid() {
            return livevideoplanlisteningid;
        }

        public void setLivevideoplanlisteningid(int livevideoplanlisteningid) {
            this.livevideoplanlisteningid = livevideoplanlisteningid;
        }

        public String getLivevideoplanlisteningname() {
            return livevideoplanlisteningname;
        }

        public void setLivevideoplanlisteningname(String livevideoplanlisteningname) {
            this.livevideoplanlisteningname = livevideoplanlisteningname;
        }

        public String getLivevideoplanlisteningurl() {
            return livevideoplanlisteningurl;
        }

        public void setLivevideoplanlisteningurl(String livevideoplanlisteningurl) {
            this.livevideoplanlisteningurl = livevideoplanlisteningurl;
        }

        public String getLivevideoplanname() {
            return livevideoplanname;
        }

        public void setLivevideoplanname(String livevideoplanname) {
            this.livevideoplanname = livevideoplanname;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * The pair is named isSelected and setSelected, following the boolean-property convention,
         * so the bean property is selected even though the field is isSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
