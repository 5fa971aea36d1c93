/*
 * Holds a user id, a nickname, two channel ids and two tokens under rtc and rtm keys, and a jwt
 * string. Gson or the seven-argument constructor fills them, and the accessors only read and
 * replace the fields.
 */
package cn.selmemex.onlineexamstu.pano.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdTokenLivingBean implements Serializable {
    /**
     * This is a primitive long, so a missing key reads as 0.
     */
    @SerializedName("panoUserId")
    private long panoUserId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("rtcChannelId")
    private String rtcChannelId;
    @SerializedName("rtmChannelId")
    private String rtmChannelId;
    /**
     * Each token is a separate field from its channel id, so setting one without the other leaves
     * the two values out of step.
     */
    @SerializedName("rtcPanoToken")
    private String rtcPanoToken;
    @SerializedName("rtmPanoToken")
    private String rtmPanoToken;
    @SerializedName("jwt")
    private String jwt;

    public long getPanoUserId() {
        return panoUserId;
    }

    public void setPanoUserId(long panoUserId) {
        this.panoUserId = panoUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRtcChannelId() {
        return rtcChannelId;
    }

    public void setRtcChannelId(String rtcChannelId) {
        this.rtcChannelId = rtcChannelId;
    }

    public String getRtmChannelId() {
        return rtmChannelId;
    }

    public void setRtmChannelId(String rtmChannelId) {
        this.rtmChannelId = rtmChannelId;
    }

    public String getRtcPanoToken() {
        return rtcPanoToken;
    }

    public void setRtcPanoToken(String rtcPanoToken) {
        this.rtcPanoToken = rtcPanoToken;
    }

    public String getRtmPanoToken() {
        return rtmPanoToken;
    }

    public void setRtmPanoToken(String rtmPanoToken) {
        this.rtmPanoToken = rtmPanoToken;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    /**
     * Takes a boxed Long that is unboxed into the primitive field, so passing null throws
     * NullPointerException. The String arguments are stored as given, and because rtcChannelId and
     * rtmChannelId are adjacent Strings, swapping them still compiles.
     */
    public ThirdTokenLivingBean(Long panoUserId, String nickname, String rtcChannelId, String rtmChannelId, String rtcPanoToken, String rtmPanoToken, String jwt) {
        this.panoUserId=panoUserId;
        this.nickname=nickname;
        this.rtcChannelId=rtcChannelId;
        this.rtmChannelId=rtmChannelId;
        this.rtcPanoToken=rtcPanoToken;
        this.rtmPanoToken=rtmPanoToken;
        this.jwt=jwt;

    }

}
