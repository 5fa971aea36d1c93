/*
 * Callback contract for the message channel with thirteen abstract methods and no default bodies,
 * so each implementing class must provide every method, even ones it leaves empty. Parameters
 * reuse the enum and result types from the SDK's Constants class, user ids arrive as primitive
 * long values, and the speaker update passes an array of ids rather than one.
 */
package cn.selmemex.onlineexamstu.pano.listener;

import com.pano.rtc.api.Constants;

/**
 * 消息（RTM）频道的事件：App 的消息引擎把这些频道回调转给每个登记的 PanoEventRtmHandler
 * （App.registerEventHandler_rtm），方法名加 "_rtm" 以和连麦频道的同名回调区分。在主线程上。
 */
public interface PanoEventRtmHandler {

    void onChannelJoinConfirm_rtm(Constants.QResult result);

    /** 被服务端移出消息频道，result 是原因。 */
    void onChannelLeaveIndication_rtm(Constants.QResult result);

    void onChannelCountDown_rtm(long remain);

    void onChannelFailover_rtm(Constants.FailoverState state);

    void onUserJoinIndication_rtm(long userId, String userName);

    void onUserLeaveIndication_rtm(long userId, Constants.UserLeaveReason reason);

    void onFirstAudioDataReceived_rtm(long userId);

    void onFirstVideoDataReceived_rtm(long userId);

    void onFirstScreenDataReceived_rtm(long userId);

    void onActiveSpeakerListUpdated_rtm(long[] userIds);

    void onVideoDeviceStateChanged_rtm(String deviceId, Constants.VideoDeviceType type,
                                       Constants.VideoDeviceState state);

    void onAudioDeviceStateChanged_rtm(String deviceId, Constants.AudioDeviceType type,
                                       Constants.AudioDeviceState state);

    void onVideoSnapshotCompleted_rtm(boolean succeed, long userId, String fileName);
}
