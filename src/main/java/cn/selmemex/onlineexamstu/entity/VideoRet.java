/*
 * Result with one payload field of type Data, which stays null until filled in.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 学生讲解视频列表（studentVideoList），data 为一页视频。
 */
public class VideoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }
}
