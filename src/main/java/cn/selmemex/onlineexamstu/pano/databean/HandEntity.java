/*
 * Carries a sender name, a sender id and a type string, parsed by Gson from the keys in the
 * SerializedName annotations. Unlike EquipEntity it has no nested data and no parse helper, so
 * callers supply their own Gson.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HandEntity implements Serializable {

    @SerializedName("sendUname")
    private String sendUname;
    @SerializedName("sendUserId")
    private String sendUserId;
    @SerializedName("type")
    private String type;

    /**
     * Prints all three fields in single quotes and shows an absent value as null, which makes the
     * output usable for logging a received message.
     */
    @Override
    public String toString() {
        return "HandEntity{" +
                "sendUname='" + sendUname + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", type='" + type + '\'' +
                '}';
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
