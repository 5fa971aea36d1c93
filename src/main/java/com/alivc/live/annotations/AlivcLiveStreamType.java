/*
 * Push stream types, each holding an int id and the URL scheme its addresses use.
 */
package com.alivc.live.annotations;

public enum AlivcLiveStreamType {

    /**
     * rtmp 推流/传统直播
     */
    AlivcLiveStreamRtmp(1, "rtmp://"),

    /**
     * rts 推流/互动
     */
    AlivcLiveStreamRts(2, "artc://"),

    /**
     * rtc 系列
     */
    AlivcLiveStreamRtc(3, "artc://");

    private final int id; // 唯一id
    private final String prefix; // url前缀

    AlivcLiveStreamType(int id, String prefix){
        this.id = id;
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getId() {
        return id;
    }
}
