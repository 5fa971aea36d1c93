/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

/**
 * Channel events of an {@link RtcEngine}, delivered on the main thread. Every method has an empty
 * default, so a callback implements only the events it uses.
 */
public interface RtcEngineCallback {
    default void onChannelJoinConfirm(Constants.QResult result) {
    }

    default void onChannelLeaveIndication(Constants.QResult result) {
    }

    default void onChannelCountDown(long remain) {
    }

    default void onChannelFailover(Constants.FailoverState state) {
    }

    default void onUserJoinIndication(long userId, String userName) {
    }

    default void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
    }

    default void onUserAudioStart(long userId) {
    }

    default void onUserAudioStop(long userId) {
    }

    default void onUserAudioMute(long userId) {
    }

    default void onUserAudioUnmute(long userId) {
    }

    default void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result) {
    }

    default void onUserAudioCallTypeChanged(long userId, Constants.AudioCallType callType) {
    }

    default void onUserAudioControlMessageReceived(long userId, byte[] data) {
    }

    default void onUserVideoStart(long userId, Constants.VideoProfileType maxProfile) {
    }

    default void onUserVideoStop(long userId) {
    }

    default void onUserVideoMute(long userId) {
    }

    default void onUserVideoUnmute(long userId) {
    }

    default void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result) {
    }

    default void onUserScreenStart(long userId) {
    }

    default void onUserScreenStop(long userId) {
    }

    default void onUserScreenMute(long userId) {
    }

    default void onUserScreenUnmute(long userId) {
    }

    default void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result) {
    }

    default void onFirstAudioDataReceived(long userId) {
    }

    default void onFirstVideoDataReceived(long userId) {
    }

    default void onFirstScreenDataReceived(long userId) {
    }

    default void onFirstVideoFrameRendered(long userId) {
    }

    default void onFirstScreenFrameRendered(long userId) {
    }

    default void onNetworkQuality(long userId, Constants.QualityRating quality) {
    }

    default void onActiveSpeakerListUpdated(long[] userIds) {
    }

    default void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType type,
                                           Constants.VideoDeviceState state) {
    }

    default void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType type,
                                           Constants.AudioDeviceState state) {
    }

    default void onVideoCaptureStateChanged(String deviceId, Constants.VideoCaptureState state) {
    }

    default void onVideoSnapshotCompleted(boolean succeed, long userId, String fileName) {
    }

    default void onVideoStartResult(Constants.QResult result) {
    }

    default void onAudioStartResult(Constants.QResult result) {
    }

    default void onScreenStartResult(Constants.QResult result) {
    }

    default void onWhiteboardAvailable() {
    }

    default void onWhiteboardUnavailable() {
    }

    default void onWhiteboardStart() {
    }

    default void onWhiteboardStop() {
    }

    default void onCalloutResult(String url, Constants.QResult result) {
    }
}
