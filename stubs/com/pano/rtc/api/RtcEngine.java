/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pano.rtc.api.model.RtcAudioLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One client of the real-time service. It joins one channel at a time and keeps what the app tells
 * it: the channel, audio and video state, the render views and the remote videos and screens
 * subscribed to. There is no server: a join is confirmed by the engine itself, and what the other
 * users of the channel do comes in through the {@code deliver...} methods (a test or the start plays
 * the other side with them). Callbacks run on the main thread, after the call that caused them.
 */
public class RtcEngine {
    private static final String TAG = "RtcEngine";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RtcEngineCallback callback;
    private final RtcMessageService messageService = new RtcMessageService();
    private final RtcWhiteboard whiteboard = new RtcWhiteboard();
    /** The other users in the channel, by user id, with their names, in join order. */
    private final Map<Long, String> remoteUsers = new LinkedHashMap<>();
    private final Map<Long, Constants.VideoProfileType> subscribedVideos = new HashMap<>();
    private final Set<Long> subscribedScreens = new HashSet<>();
    private final Map<Long, RtcView> remoteVideoRenders = new HashMap<>();
    private final Map<Long, RtcView> remoteScreenRenders = new HashMap<>();
    private RtcMediaStatsObserver mediaStatsObserver;
    private RtcAudioIndication audioIndication;
    private RtcView localVideoRender;

    private boolean joined;
    private String channelId;
    private long userId;
    private RtcChannelConfig channelConfig;
    private boolean audioStarted;
    private boolean audioMuted;
    private boolean videoStarted;
    private Constants.VideoProfileType videoProfile;
    private boolean loudspeaker = true;

    private RtcEngine(RtcEngineCallback callback) {
        this.callback = callback;
    }

    /** Creates an engine that reports its channel events to the callback. */
    public static RtcEngine create(RtcEngineCallback callback) {
        return new RtcEngine(callback);
    }

    /**
     * Joins the channel. On OK the join is confirmed through onChannelJoinConfirm, after a
     * onUserJoinIndication for each user already in the channel; with the message flag the message
     * service then becomes available.
     */
    public Constants.QResult joinChannel(String token, String channelId, long userId, RtcChannelConfig config) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(channelId)) {
            return Constants.QResult.InvalidArgs;
        }
        if (joined) {
            return Constants.QResult.InvalidState;
        }
        this.joined = true;
        this.channelId = channelId;
        this.userId = userId;
        this.channelConfig = config;
        mainHandler.post(() -> {
            if (!joined) {
                return;
            }
            for (Map.Entry<Long, String> user : new LinkedHashMap<>(remoteUsers).entrySet()) {
                callback.onUserJoinIndication(user.getKey(), user.getValue());
            }
            callback.onChannelJoinConfirm(Constants.QResult.OK);
            if ((config.serviceFlags & RtcChannelConfig.SERVICE_MESSAGE) != 0) {
                messageService.start(userId);
            }
        });
        return Constants.QResult.OK;
    }

    /** Leaves the channel; audio, video, renders and subscriptions end with it. */
    public Constants.QResult leaveChannel() {
        if (!joined) {
            return Constants.QResult.InvalidState;
        }
        endChannel(Constants.QResult.OK);
        return Constants.QResult.OK;
    }

    public RtcMessageService getMessageService() {
        return messageService;
    }

    public RtcWhiteboard getWhiteboard() {
        return whiteboard;
    }

    /** Kept; the stand-in has no media and reports no statistics. */
    public void setMediaStatsObserver(RtcMediaStatsObserver observer) {
        this.mediaStatsObserver = observer;
    }

    /** Starts sending this user's camera in the given size. */
    public Constants.QResult startVideo(Constants.VideoProfileType profile, boolean frontCamera) {
        videoStarted = true;
        videoProfile = profile;
        return Constants.QResult.OK;
    }

    public Constants.QResult stopVideo() {
        videoStarted = false;
        return Constants.QResult.OK;
    }

    /** The stand-in shows no camera preview, so there is nothing to stop. */
    public Constants.QResult stopPreview() {
        return Constants.QResult.OK;
    }

    public Constants.QResult startAudio() {
        audioStarted = true;
        return Constants.QResult.OK;
    }

    public Constants.QResult muteAudio() {
        audioMuted = true;
        return Constants.QResult.OK;
    }

    public Constants.QResult unmuteAudio() {
        audioMuted = false;
        return Constants.QResult.OK;
    }

    /** Plays the channel's audio on the loudspeaker (true) or the earpiece (false). */
    public Constants.QResult setLoudspeakerStatus(boolean enable) {
        loudspeaker = enable;
        return Constants.QResult.OK;
    }

    /** Reports the users' audio levels to the indication, every intervalMs while levels arrive. */
    public void setAudioIndication(RtcAudioIndication indication, int intervalMs) {
        this.audioIndication = indication;
    }

    public Constants.QResult setLocalVideoRender(RtcView view) {
        localVideoRender = view;
        return Constants.QResult.OK;
    }

    public Constants.QResult setRemoteVideoRender(long userId, RtcView view) {
        remoteVideoRenders.put(userId, view);
        return Constants.QResult.OK;
    }

    public Constants.QResult setRemoteScreenRender(long userId, RtcView view) {
        remoteScreenRenders.put(userId, view);
        return Constants.QResult.OK;
    }

    public Constants.QResult subscribeVideo(long userId, Constants.VideoProfileType profile) {
        if (!joined) {
            return Constants.QResult.InvalidState;
        }
        subscribedVideos.put(userId, profile);
        return Constants.QResult.OK;
    }

    public Constants.QResult unsubscribeVideo(long userId) {
        subscribedVideos.remove(userId);
        return Constants.QResult.OK;
    }

    public Constants.QResult subscribeScreen(long userId) {
        if (!joined) {
            return Constants.QResult.InvalidState;
        }
        subscribedScreens.add(userId);
        return Constants.QResult.OK;
    }

    public boolean isJoined() {
        return joined;
    }

    /** The channel joined last (kept after leaving). */
    public String getChannelId() {
        return channelId;
    }

    public long getUserId() {
        return userId;
    }

    public RtcChannelConfig getChannelConfig() {
        return channelConfig;
    }

    public boolean isAudioStarted() {
        return audioStarted;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public Constants.VideoProfileType getVideoProfile() {
        return videoProfile;
    }

    public boolean isLoudspeakerOn() {
        return loudspeaker;
    }

    public RtcView getLocalVideoRender() {
        return localVideoRender;
    }

    public RtcView getRemoteVideoRender(long userId) {
        return remoteVideoRenders.get(userId);
    }

    public RtcView getRemoteScreenRender(long userId) {
        return remoteScreenRenders.get(userId);
    }

    /** Remote videos subscribed to, with the size asked for. */
    public Map<Long, Constants.VideoProfileType> getSubscribedVideos() {
        return Collections.unmodifiableMap(subscribedVideos);
    }

    public Set<Long> getSubscribedScreens() {
        return Collections.unmodifiableSet(subscribedScreens);
    }

    /** The other side: a user enters the channel (reported at once while joined, else at join). */
    public void deliverUserJoin(long userId, String userName) {
        remoteUsers.put(userId, userName);
        postIfJoined(() -> callback.onUserJoinIndication(userId, userName));
    }

    /** The other side: a user leaves the channel. */
    public void deliverUserLeave(long userId, Constants.UserLeaveReason reason) {
        remoteUsers.remove(userId);
        subscribedVideos.remove(userId);
        subscribedScreens.remove(userId);
        postIfJoined(() -> callback.onUserLeaveIndication(userId, reason));
    }

    /** The other side: a user starts sending the camera, at most in the given size. */
    public void deliverUserVideoStart(long userId, Constants.VideoProfileType maxProfile) {
        postIfJoined(() -> callback.onUserVideoStart(userId, maxProfile));
    }

    /** The other side: a user stops sending the camera. */
    public void deliverUserVideoStop(long userId) {
        postIfJoined(() -> callback.onUserVideoStop(userId));
    }

    /** The other side: a user starts sharing the screen. */
    public void deliverUserScreenStart(long userId) {
        postIfJoined(() -> callback.onUserScreenStart(userId));
    }

    /** The other side: a user's audio level (the app counts above 300 as speaking). */
    public void deliverUserAudioLevel(long userId, int level) {
        if (!joined) {
            return;
        }
        mainHandler.post(() -> {
            if (joined && audioIndication != null) {
                RtcAudioLevel audioLevel = new RtcAudioLevel();
                audioLevel.userId = userId;
                audioLevel.level = level;
                audioIndication.onUserAudioLevel(audioLevel);
            }
        });
    }

    /** The other side: the server takes this user out of the channel, for the given reason. */
    public void deliverChannelLeave(Constants.QResult reason) {
        if (!joined) {
            return;
        }
        endChannel(reason);
        mainHandler.post(() -> callback.onChannelLeaveIndication(reason));
    }

    private void endChannel(Constants.QResult reason) {
        joined = false;
        audioStarted = false;
        videoStarted = false;
        subscribedVideos.clear();
        subscribedScreens.clear();
        remoteVideoRenders.clear();
        remoteScreenRenders.clear();
        localVideoRender = null;
        messageService.stop(reason);
    }

    private void postIfJoined(Runnable call) {
        if (joined) {
            mainHandler.post(() -> {
                if (joined) {
                    call.run();
                }
            });
        }
    }
}
