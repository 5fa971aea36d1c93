package cn.selmemex.onlineexamstu.pano.listener;

import com.pano.rtc.api.Constants;

/**
 * 连麦（RTC）频道的事件。App 的 RTC 引擎把它收到的频道回调原样转给每个登记的 PanoEventHandler
 * （App.registerEventHandler），在主线程上。
 */
public interface PanoEventHandler {

    void onChannelJoinConfirm(Constants.QResult result);

    void onChannelLeaveIndication(Constants.QResult result);

    void onChannelCountDown(long remain);

    void onChannelFailover(Constants.FailoverState state);

    void onUserJoinIndication(long userId, String userName);

    void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason);

    void onUserAudioStart(long userId);

    void onUserAudioStop(long userId);

    void onUserAudioMute(long userId);

    void onUserAudioUnmute(long userId);

    void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result);

    void onUserAudioCallTypeChanged(long userId, Constants.AudioCallType callType);

    void onUserAudioControlMessageReceived(long userId, byte[] data);

    void onUserVideoStart(long userId, Constants.VideoProfileType maxProfile);

    void onUserVideoStop(long userId);

    void onUserVideoMute(long userId);

    void onUserVideoUnmute(long userId);

    void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result);

    void onUserScreenStart(long userId);

    void onUserScreenStop(long userId);

    void onUserScreenMute(long userId);

    void onUserScreenUnmute(long userId);

    void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result);

    void onFirstAudioDataReceived(long userId);

    void onFirstVideoDataReceived(long userId);

    void onFirstScreenDataReceived(long userId);

    void onFirstVideoFrameRendered(long userId);

    void onFirstScreenFrameRendered(long userId);

    void onNetworkQuality(long userId, Constants.QualityRating quality);

    void onActiveSpeakerListUpdated(long[] userIds);

    void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType type,
                                   Constants.VideoDeviceState state);

    void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType type,
                                   Constants.AudioDeviceState state);

    void onVideoCaptureStateChanged(String deviceId, Constants.VideoCaptureState state);

    void onVideoSnapshotCompleted(boolean succeed, long userId, String fileName);

    void onVideoStartResult(Constants.QResult result);

    void onAudioStartResult(Constants.QResult result);

    void onScreenStartResult(Constants.QResult result);

    void onWhiteboardAvailable();

    void onWhiteboardUnavailable();

    void onWhiteboardStart();

    void onWhiteboardStop();

    void onCalloutResult(String url, Constants.QResult result);
}
