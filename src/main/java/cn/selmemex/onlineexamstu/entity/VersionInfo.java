/*
 * Two read-only strings with no setters and no constructor arguments, so both stay null unless set
 * by deserialization or reflection.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 新版本信息（Result.versioninfo）：版本号和下载地址。
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
