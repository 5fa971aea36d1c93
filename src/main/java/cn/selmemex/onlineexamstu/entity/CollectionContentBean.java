/*
 * Serializable record of one saved item: its numeric id and name, the owning student user id, and
 * a local path with a flag and a download timestamp string for a locally stored copy.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class CollectionContentBean implements Serializable {
    private static final long serialVersionUID =1L;
    private long id;//收藏内容Id
    private String name;//收藏内容
    private long stuUserId;
    private String localPath;
    /**
     * The field is named isLocalPdf, but the accessors are isLocalPdf()/setLocalPdf(). Bean tools
     * therefore call the property localPdf, while Gson uses the field name isLocalPdf as the JSON
     * key.
     */
    private boolean isLocalPdf;
    private String downloadDatetime;

    public String getDownloadDatetime() {
        return downloadDatetime;
    }

    public void setDownloadDatetime(String downloadDatetime) {
        this.downloadDatetime = downloadDatetime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStuUserId() {
        return stuUserId;
    }

    public void setStuUserId(long stuUserId) {
        this.stuUserId = stuUserId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isLocalPdf() {
        return isLocalPdf;
    }

    public void setLocalPdf(boolean localPdf) {
        isLocalPdf = localPdf;
    }
}
