/*
 * Mutable chat message used in both directions: outgoing ones are filled through setters and
 * written out through their getters, and incoming ones are read into the same shape. Because the
 * JSON follows the getters, a time that is set also goes into outgoing JSON, so leave it null
 * before sending.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import java.io.Serializable;

/**
 * 互动讨论的一条消息（消息频道里 type 为 "CHAT"，撤回后为 "CHAT_REVOKE"）。发出时由 fastjson 按
 * getter 写成 JSON：{"type","sendUname","sendUserId","sendExtra"（学校）,"data":{"id","content"}}。
 * time 只在本地收到时填写，用于列表显示。
 */
public class DismissEntity implements Serializable {

    /**
     * Plain string, not an enum, so any value is accepted; readers compare it against the expected
     * kind names themselves.
     */
    private String type;
    private String sendUname;
    private String sendUserId;
    private String sendExtra;
    private String time;
    private DataDTO data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendUname() {
        return sendUname;
    }

    public void setSendUname(String sendUname) {
        this.sendUname = sendUname;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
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

    /** 消息内容；id 由发送方生成，撤回时按它找到这条消息。 */
    public static class DataDTO implements Serializable {
        /**
         * A String, unlike AskLivEntity's long question id, so compare ids with equals() rather
         * than ==.
         */
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
