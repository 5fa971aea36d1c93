/*
 * Wraps Result with one nested payload of three read-only strings; both levels are Serializable,
 * so the whole reply can be handed between components.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 获取最新版本的应答（data 为版本信息）。
 */
public class UpdataVersionBean extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until filled in, so check it before reading the version fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 最新版本：版本号、下载地址、更新说明。
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String version;
        private String url;
        private String comm; //更新说明

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getComm() {
            return comm;
        }
    }
}
