/*
 * Parses a JSON message that names a sender, a type string and a nested data object about the
 * sender's device. objectFromData turns the whole text into an EquipEntity, and Gson fills its
 * data field as a DataDTO in the same pass. DataDTO has its own objectFromData for when only the
 * inner object is at hand.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EquipEntity implements Serializable {

    @SerializedName("data")
    private DataDTO data;
    @SerializedName("sendUname")
    private String sendUname;
    @SerializedName("sendUserId")
    private String sendUserId;
    @SerializedName("type")
    private String type;

    /**
     * Creates a fresh Gson on each call. Malformed text makes Gson throw JsonSyntaxException, and
     * a null string yields null, so callers should check the result.
     */
    public static EquipEntity objectFromData(String str) {

        return new Gson().fromJson(str, EquipEntity.class);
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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {
        /**
         * These are Integer wrappers, so each is null when its key is absent, and unboxing it into
         * an int then throws NullPointerException.
         */
        @SerializedName("haveCamera")
        private Integer haveCamera;
        @SerializedName("haveSoundCard")
        private Integer haveSoundCard;
        @SerializedName("clientType")
        private Integer clientType;

        public static DataDTO objectFromData(String str) {

            return new Gson().fromJson(str, DataDTO.class);
        }

        public Integer getHaveCamera() {
            return haveCamera;
        }

        public void setHaveCamera(Integer haveCamera) {
            this.haveCamera = haveCamera;
        }

        public Integer getHaveSoundCard() {
            return haveSoundCard;
        }

        public void setHaveSoundCard(Integer haveSoundCard) {
            this.haveSoundCard = haveSoundCard;
        }

        public Integer getClientType() {
            return clientType;
        }

        public void setClientType(Integer clientType) {
            this.clientType = clientType;
        }
    }
}
