/*
 * Describes one download record: its record id, the resource's type, id, URL, size and two
 * description strings, plus a download name and date-time. Every field is plain state with a
 * getter and setter. The bean is serializable, so it can be nested in the serializable download
 * response types that hold one entry or a list of entries.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class DownloadInfoBean implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * The int ids and size default to 0 when never set, so 0 cannot be told apart from a missing
     * value.
     */
    private int downloadrecordid;
    private String resourcetype;
    private int resourceid;
    private String resourceurl;
    /**
     * Stored as an int, so its largest value is Integer.MAX_VALUE.
     */
    private int resourcesize;
    private String resourcedesc1;
    private String resourcedesc2;
    private String downloadname;
    /**
     * Kept as a String rather than a numeric time, so any parsing or formatting is left to
     * callers.
     */
    private String downloaddatetime;

    public int getDownloadrecordid() {
        return downloadrecordid;
    }

    public void setDownloadrecordid(int downloadrecordid) {
        this.downloadrecordid = downloadrecordid;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public int getResourceid() {
        return resourceid;
    }

    public void setResourceid(int resourceid) {
        this.resourceid = resourceid;
    }

    public String getResourceurl() {
        return resourceurl;
    }

    public void setResourceurl(String resourceurl) {
        this.resourceurl = resourceurl;
    }

    public int getResourcesize() {
        return resourcesize;
    }

    public void setResourcesize(int resourcesize) {
        this.resourcesize = resourcesize;
    }

    public String getResourcedesc1() {
        return resourcedesc1;
    }

    public void setResourcedesc1(String resourcedesc1) {
        this.resourcedesc1 = resourcedesc1;
    }

    public String getResourcedesc2() {
        return resourcedesc2;
    }

    public void setResourcedesc2(String resourcedesc2) {
        this.resourcedesc2 = resourcedesc2;
    }

    public String getDownloadname() {
        return downloadname;
    }

    public void setDownloadname(String downloadname) {
        this.downloadname = downloadname;
    }

    public String getDownloaddatetime() {
        return downloaddatetime;
    }

    public void setDownloaddatetime(String downloaddatetime) {
        this.downloaddatetime = downloaddatetime;
    }


}
