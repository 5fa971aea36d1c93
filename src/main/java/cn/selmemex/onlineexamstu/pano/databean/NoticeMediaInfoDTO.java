/*
 * Read-only holder for one url, mapped by Gson from the JSON key of the same name.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 公告、提问或回答附带的一个媒体文件（图片）。只读取它的地址。
 */
public class NoticeMediaInfoDTO implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
