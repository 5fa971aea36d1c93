/*
 * Returns the play details of a video as a Result subtype, held in two slots of the same nested
 * type: trainsubjectmissionvideoplayinfo and videoplaninfo. The two slots are independent fields
 * with separate setters, and neither is filled from the other, so a caller reads whichever one was
 * populated and finds the other null. The nested bean holds names, resume positions, permission
 * flags, courseware fields, page modules and a list of timed pop-ups. Each pop-up is a further
 * nested bean.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class MissionVideoinfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * trainsubjectmissionvideoplayinfo
     */
    private TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfo;

    /**
     * Returns the first slot only; it does not fall back to videoplaninfo when this one is null.
     */
    public TrainsubjectmissionvideoplayinfoBean getTrainsubjectmissionvideoplayinfo() {
        return this.trainsubjectmissionvideoplayinfo;
    }

    public void setTrainsubjectmissionvideoplayinfo(TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfo) {
        this.trainsubjectmissionvideoplayinfo = trainsubjectmissionvideoplayinfo;
    }

    /**
     * Same type as the first slot but a separate field, so setting one never changes the other.
     */
    private TrainsubjectmissionvideoplayinfoBean videoplaninfo;

    public TrainsubjectmissionvideoplayinfoBean getVideoplaninfo() {
        return videoplaninfo;
    }

    public void setVideoplaninfo(TrainsubjectmissionvideoplayinfoBean videoplaninfo) {
        this.videoplaninfo = videoplaninfo;
    }

    /**
     * Static nested, so it can be created without an outer MissionVideoinfoRet; it also extends
     * Result, so each play-info object carries Result's status fields alongside its own.
     */
    public static class TrainsubjectmissionvideoplayinfoBean extends Result implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        /**
         * Two separate int positions, lasttimepoint_second and lastplaypoint_second; both default
         * to 0, and nothing here keeps them equal.
         */
        private int lasttimepoint_second;
        /**
         * The is-style flags are Strings, not booleans, so they are compared as text and may be
         * null when absent.
         */
        private String isreplay;
        private String iscanrateplay;
        private String isunlockedexam;
        private String examenddatetime;
        private String iscancontrolprogress;
        private int lastplaypoint_second;
        /**
         * The video base id defaults to 0 when unset.
         */
        private int videobaseid;
        private String videourl;
        private String videotitle;
        private String isallowvoiceask;//答疑老师是否可以开启麦克风,
        /**
         * Both lists are returned by reference and are null until set; iterating them without a
         * null check throws NullPointerException.
         */
        private List<VideopopinfolistBean> videopopinfolist;
        private List<ModulelistBean> modulelist;
        /**
         * The three documents fields are plain Strings stored independently; nothing here derives
         * one from another.
         */
        private String documentsStatus;//课件状态
        private String documentsFlag;//课件状态
        private String documentsExtValue;//课件状态
        private String documentsUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLasttimepoint_second() {
            return lasttimepoint_second;
        }

        public void setLasttimepoint_second(int lasttimepoint_second) {
            this.lasttimepoint_second = lasttimepoint_second;
        }

        public String getIsreplay() {
            return isreplay;
        }

        public void setIsreplay(String isreplay) {
            this.isreplay = isreplay;
        }

        public String getIscanrateplay() {
            return iscanrateplay;
        }

        public void setIscanrateplay(String iscanrateplay) {
            this.iscanrateplay = iscanrateplay;
        }

        public String getIsunlockedexam() {
            return isunlockedexam;
        }

        public void setIsunlockedexam(String isunlockedexam) {
            this.isunlockedexam = isunlockedexam;
        }

        /**
         * The exam end date-time is text and is not parsed or checked against the clock here.
         */
        public String getExamenddatetime() {
            return examenddatetime;
        }

        public void setExamenddatetime(String examenddatetime) {
            this.examenddatetime = examenddatetime;
        }

        public String getIscancontrolprogress() {
            return iscancontrolprogress;
        }

        public void setIscancontrolprogress(String iscancontrolprogress) {
            this.iscancontrolprogress = iscancontrolprogress;
        }

        public int getLastplaypoint_second() {
            return lastplaypoint_second;
        }

        public void setLastplaypoint_second(int lastplaypoint_second) {
            this.lastplaypoint_second = lastplaypoint_second;
        }

        public int getVideobaseid() {
            return videobaseid;
        }

        public void setVideobaseid(int videobaseid) {
            this.videobaseid = videobaseid;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getVideotitle() {
            return videotitle;
        }

        public void setVideotitle(String videotitle) {
            this.videotitle = videotitle;
        }

        public String getIsallowvoiceask() {
            return isallowvoiceask;
        }

        public void setIsallowvoiceask(String isallowvoiceask) {
            this.isallowvoiceask = isallowvoiceask;
        }

        public List<VideopopinfolistBean> getVideopopinfolist() {
            return videopopinfolist;
        }

        public void setVideopopinfolist(List<VideopopinfolistBean> videopopinfolist) {
            this.videopopinfolist = videopopinfolist;
        }

        public List<ModulelistBean> getModulelist() {
            return modulelist;
        }

        public void setModulelist(List<ModulelistBean> modulelist) {
            this.modulelist = modulelist;
        }

        public String getDocumentsStatus() {
            return documentsStatus;
        }

        public void setDocumentsStatus(String documentsStatus) {
            this.documentsStatus = documentsStatus;
        }

        public String getDocumentsFlag() {
            return documentsFlag;
        }

        public void setDocumentsFlag(String documentsFlag) {
            this.documentsFlag = documentsFlag;
        }

        public String getDocumentsExtValue() {
            return documentsExtValue;
        }

        public void setDocumentsExtValue(String documentsExtValue) {
            this.documentsExtValue = documentsExtValue;
        }

        public String getDocumentsUrl() {
            return documentsUrl;
        }

        public void setDocumentsUrl(String documentsUrl) {
            this.documentsUrl = documentsUrl;
        }

        /**
         * Each pop-up entry pairs a point with a URL; like its parent, it extends Result and is
         * serializable.
         */
        public static class VideopopinfolistBean extends Result implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * Plain int, so an entry without a point reads 0; nothing here sorts entries by it, so
             * list order is whatever was set.
             */
            private int poppoint_second;

            private String videopopurl;

            public int getPoppoint_second() {
                return poppoint_second;
            }

            public void setPoppoint_second(int poppoint_second) {
                this.poppoint_second = poppoint_second;
            }

            public String getVideopopurl() {
                return videopopurl;
            }

            public void setVideopopurl(String videopopurl) {
                this.videopopurl = videopopurl;
            }
        }
    }
}
