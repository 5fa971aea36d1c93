/*
 * Mutable message built field by field through setters and then written to JSON; because the
 * writer follows the getters, adding or renaming a getter changes the format other clients parse.
 * The outer object holds sender details and a time string, and the nested DataDTO holds the
 * question itself. Nothing validates values, so unset fields simply stay null, or 0 for the id.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 学生提问后向消息频道广播的消息（type 为 "ASKQUESTION"），由 fastjson 按 getter 写成 JSON：
 * {"type","sendUserId","sendUname","sendExtra"（学校）,"time","data":{"id","content","channelId",
 * "mediaType","mediaUrls"}}。data.id 是服务器返回的问题 id。
 */
public class AskLivEntity implements Serializable {

    private String type;
    private String sendUserId;
    private String sendUname;
    private String sendExtra;
    /**
     * A string, not a number, so whatever format the caller sets is sent unchanged.
     */
    private String time;
    private DataDTO data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUname() {
        return sendUname;
    }

    public void setSendUname(String sendUname) {
        this.sendUname = sendUname;
    }

    public String getSendExtra() {
        return sendExtra;
    }

    public void setSendExtra(String sendExtra) {
        this.sendExtra = sendExtra;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /** 问题内容；带图片时 mediaType 为 "QUESTION_IMAGE"，mediaUrls 是图片地址。 */
    public static class DataDTO implements Serializable {
        /**
         * Primitive long, so a question without a server id is written as 0, not null.
         */
        private long id;
        private String content;
        private String channelId;
        private String mediaType;
        /**
         * Stays null until set; fastjson omits null fields by default, so the key is then absent
         * from the JSON rather than null.
         */
        private List<String> mediaUrls;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public List<String> getMediaUrls() {
            return mediaUrls;
        }

        public void setMediaUrls(List<String> mediaUrls) {
            this.mediaUrls = mediaUrls;
        }
    }
}
