/*
 * Keeps two Pano engines for the life of the application and turns each engine's single callback
 * into a broadcast to any number of listeners. A screen registers its handler, calls the matching
 * init method, and then drives the engine it gets from the getter. The engine's events come back
 * through one of the three private callback classes, and each of those loops over the matching
 * handler list. The lists hold strong references, so a handler stays reachable and keeps getting
 * events until it is removed. Both engines come from the same factory; they differ in the callback
 * they are given, and only the call engine's whiteboard gets a callback of its own.
 */
package cn.selmemex.onlineexamstu;

import cn.selmemex.onlineexamstu.pano.listener.PanoEventHandler;
import cn.selmemex.onlineexamstu.pano.listener.PanoEventRtmHandler;
import cn.selmemex.onlineexamstu.pano.listener.PanoWhiteboardHandler;

import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcEngineCallback;
import com.pano.rtc.api.RtcWhiteboard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The manifest's Application. The native screens reach it through the statics of
 * {@link cn.selmemex.onlineexamstu.application.App}; the live class casts getApplication() to this
 * name. One Application object serves both names.
 * <p>
 * It also holds the two Pano engines of the live class: the messaging (RTM) engine, whose channel
 * carries the chat, the teacher's commands and the class properties, and the call (RTC) engine used
 * while the student is on mic. Each is made on first use and then kept. The engines' callbacks go to
 * every handler registered at the time: channel events of the RTM engine to the
 * {@link PanoEventRtmHandler}s, those of the RTC engine to the {@link PanoEventHandler}s, and the RTC
 * engine's whiteboard events to the {@link PanoWhiteboardHandler}s.
 */
public class App extends cn.selmemex.onlineexamstu.application.App {

    private static final String TAG = "App";

    /**
     * Built by initPanoEngineRtm() with RtmCallback as its callback; nothing in this class clears
     * it, so once made it lives as long as this object.
     */
    private RtcEngine panoEngineRtm;
    /**
     * Built by initPanoEngineRtc() with RtcCallback; its whiteboard is the only one given a
     * callback, so whiteboard events reach PanoWhiteboardHandlers only from this engine.
     */
    private RtcEngine panoEngineRtc;

    /**
     * Copy-on-write lists: each dispatch loop walks a snapshot, so a handler that registers or
     * removes a handler while an event is being delivered causes no
     * ConcurrentModificationException, and the change applies from the next event on. Iteration
     * follows registration order.
     */
    private final List<PanoEventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    /**
     * Gets only the messaging engine's events, through the "_rtm" methods.
     */
    private final List<PanoEventRtmHandler> eventRtmHandlers = new CopyOnWriteArrayList<>();
    /**
     * Gets only the whiteboard events of the call engine.
     */
    private final List<PanoWhiteboardHandler> whiteboardHandlers = new CopyOnWriteArrayList<>();

    /**
     * The contains check uses the handler's equals and keeps a handler from being added twice.
     * Registering the same object again, for example on each onResume, still delivers each event
     * to it once.
     */
    public void registerEventHandler(PanoEventHandler handler) {
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    /**
     * Removal also goes by equals; removing a handler that was never registered does nothing.
     */
    public void removeEventHandler(PanoEventHandler handler) {
        eventHandlers.remove(handler);
    }

    /**
     * Same duplicate rule as registerEventHandler, applied to the messaging engine's list.
     */
    public void registerEventHandler_rtm(PanoEventRtmHandler handler) {
        if (!eventRtmHandlers.contains(handler)) {
            eventRtmHandlers.add(handler);
        }
    }

    public void removeEventHandler_rtm(PanoEventRtmHandler handler) {
        eventRtmHandlers.remove(handler);
    }

    /**
     * Same duplicate rule, applied to the whiteboard list.
     */
    public void registerWhiteboardHandler(PanoWhiteboardHandler handler) {
        if (!whiteboardHandlers.contains(handler)) {
            whiteboardHandlers.add(handler);
        }
    }

    public void removeWhiteboardHandler(PanoWhiteboardHandler handler) {
        whiteboardHandlers.remove(handler);
    }

    /** Makes the messaging engine unless it exists. */
    public void initPanoEngineRtm() {
        // The null check makes repeated calls harmless: later calls keep the first engine and its
        // callback instead of creating a second engine.
        if (panoEngineRtm == null) {
            // The callback is fixed at creation. Handlers added later still get events because
            // RtmCallback reads the list at each event, not at this point.
            panoEngineRtm = RtcEngine.create(new RtmCallback());
        }
    }

    /** The messaging engine, or null before {@link #initPanoEngineRtm()}. */
    public RtcEngine getPanoEngineRtm() {
        return panoEngineRtm;
    }

    /** Makes the call engine, with its whiteboard callback, unless it exists. */
    public void initPanoEngineRtc() {
        // Same create-once rule as the messaging engine.
        if (panoEngineRtc == null) {
            panoEngineRtc = RtcEngine.create(new RtcCallback());
            // The whiteboard callback is set only when the engine is first made. After that,
            // whiteboard listeners change by registering PanoWhiteboardHandlers, not by replacing
            // this callback.
            panoEngineRtc.getWhiteboard().setCallback(new WhiteboardCallback());
        }
    }

    /** The call engine, or null before {@link #initPanoEngineRtc()}. */
    public RtcEngine getPanoEngineRtc() {
        return panoEngineRtc;
    }

    /** Passes the messaging engine's channel events on as the "_rtm" events. */
    private class RtmCallback implements RtcEngineCallback {
        /**
         * Each method here renames the event with an "_rtm" suffix. Because these names differ
         * from PanoEventHandler's, one object implementing both handler types gets a separate
         * method per engine instead of one method fed by both engines. Events this class does not
         * override, such as onUserAudioStart, reach no handler through it.
         */
        @Override
        public void onChannelJoinConfirm(Constants.QResult result) {
            // If a handler throws, the loop ends there and handlers registered after it miss this
            // event; the same holds for each loop in this class.
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onChannelJoinConfirm_rtm(result);
            }
        }

        @Override
        public void onChannelLeaveIndication(Constants.QResult result) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onChannelLeaveIndication_rtm(result);
            }
        }

        @Override
        public void onChannelCountDown(long remain) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onChannelCountDown_rtm(remain);
            }
        }

        @Override
        public void onChannelFailover(Constants.FailoverState state) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onChannelFailover_rtm(state);
            }
        }

        @Override
        public void onUserJoinIndication(long userId, String userName) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onUserJoinIndication_rtm(userId, userName);
            }
        }

        @Override
        public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onUserLeaveIndication_rtm(userId, reason);
            }
        }

        @Override
        public void onFirstAudioDataReceived(long userId) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onFirstAudioDataReceived_rtm(userId);
            }
        }

        @Override
        public void onFirstVideoDataReceived(long userId) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onFirstVideoDataReceived_rtm(userId);
            }
        }

        @Override
        public void onFirstScreenDataReceived(long userId) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onFirstScreenDataReceived_rtm(userId);
            }
        }

        /**
         * The same long[] instance goes to each handler, so a handler that changes its contents
         * changes what later handlers see.
         */
        @Override
        public void onActiveSpeakerListUpdated(long[] userIds) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onActiveSpeakerListUpdated_rtm(userIds);
            }
        }

        /**
         * Device ids, types and states are passed through untouched; no filtering by device type
         * happens here.
         */
        @Override
        public void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType type,
                                              Constants.VideoDeviceState state) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onVideoDeviceStateChanged_rtm(deviceId, type, state);
            }
        }

        @Override
        public void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType type,
                                              Constants.AudioDeviceState state) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onAudioDeviceStateChanged_rtm(deviceId, type, state);
            }
        }

        /**
         * A failed snapshot is relayed too, with succeed false, so handlers see failures as well
         * as successes.
         */
        @Override
        public void onVideoSnapshotCompleted(boolean succeed, long userId, String fileName) {
            for (PanoEventRtmHandler handler : eventRtmHandlers) {
                handler.onVideoSnapshotCompleted_rtm(succeed, userId, fileName);
            }
        }
    }

    /** Passes every channel event of the call engine on. */
    private class RtcCallback implements RtcEngineCallback {
        /**
         * Unlike RtmCallback, this class keeps the SDK's method names, so a PanoEventHandler gets
         * the call engine's events under the same names the engine callback uses.
         */
        @Override
        public void onChannelJoinConfirm(Constants.QResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onChannelJoinConfirm(result);
            }
        }

        @Override
        public void onChannelLeaveIndication(Constants.QResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onChannelLeaveIndication(result);
            }
        }

        @Override
        public void onChannelCountDown(long remain) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onChannelCountDown(remain);
            }
        }

        @Override
        public void onChannelFailover(Constants.FailoverState state) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onChannelFailover(state);
            }
        }

        @Override
        public void onUserJoinIndication(long userId, String userName) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserJoinIndication(userId, userName);
            }
        }

        @Override
        public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserLeaveIndication(userId, reason);
            }
        }

        /**
         * Audio, video and screen start, stop and mute events are forwarded per user id. This
         * class keeps no record of who is sending, so a handler registered late sees only later
         * changes.
         */
        @Override
        public void onUserAudioStart(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioStart(userId);
            }
        }

        @Override
        public void onUserAudioStop(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioStop(userId);
            }
        }

        @Override
        public void onUserAudioMute(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioMute(userId);
            }
        }

        @Override
        public void onUserAudioUnmute(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioUnmute(userId);
            }
        }

        @Override
        public void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioSubscribe(userId, result);
            }
        }

        @Override
        public void onUserAudioCallTypeChanged(long userId, Constants.AudioCallType callType) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioCallTypeChanged(userId, callType);
            }
        }

        /**
         * Every handler gets the same byte array; none of them gets a copy.
         */
        @Override
        public void onUserAudioControlMessageReceived(long userId, byte[] data) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserAudioControlMessageReceived(userId, data);
            }
        }

        @Override
        public void onUserVideoStart(long userId, Constants.VideoProfileType maxProfile) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserVideoStart(userId, maxProfile);
            }
        }

        @Override
        public void onUserVideoStop(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserVideoStop(userId);
            }
        }

        @Override
        public void onUserVideoMute(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserVideoMute(userId);
            }
        }

        @Override
        public void onUserVideoUnmute(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserVideoUnmute(userId);
            }
        }

        @Override
        public void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserVideoSubscribe(userId, result);
            }
        }

        @Override
        public void onUserScreenStart(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserScreenStart(userId);
            }
        }

        @Override
        public void onUserScreenStop(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserScreenStop(userId);
            }
        }

        @Override
        public void onUserScreenMute(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserScreenMute(userId);
            }
        }

        @Override
        public void onUserScreenUnmute(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserScreenUnmute(userId);
            }
        }

        @Override
        public void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onUserScreenSubscribe(userId, result);
            }
        }

        @Override
        public void onFirstAudioDataReceived(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onFirstAudioDataReceived(userId);
            }
        }

        @Override
        public void onFirstVideoDataReceived(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onFirstVideoDataReceived(userId);
            }
        }

        @Override
        public void onFirstScreenDataReceived(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onFirstScreenDataReceived(userId);
            }
        }

        @Override
        public void onFirstVideoFrameRendered(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onFirstVideoFrameRendered(userId);
            }
        }

        @Override
        public void onFirstScreenFrameRendered(long userId) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onFirstScreenFrameRendered(userId);
            }
        }

        /**
         * Quality ratings are relayed for each user id the engine reports; no averaging or
         * throttling is done here.
         */
        @Override
        public void onNetworkQuality(long userId, Constants.QualityRating quality) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onNetworkQuality(userId, quality);
            }
        }

        @Override
        public void onActiveSpeakerListUpdated(long[] userIds) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onActiveSpeakerListUpdated(userIds);
            }
        }

        @Override
        public void onVideoDeviceStateChanged(String deviceId, Constants.VideoDeviceType type,
                                              Constants.VideoDeviceState state) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onVideoDeviceStateChanged(deviceId, type, state);
            }
        }

        @Override
        public void onAudioDeviceStateChanged(String deviceId, Constants.AudioDeviceType type,
                                              Constants.AudioDeviceState state) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onAudioDeviceStateChanged(deviceId, type, state);
            }
        }

        @Override
        public void onVideoCaptureStateChanged(String deviceId, Constants.VideoCaptureState state) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onVideoCaptureStateChanged(deviceId, state);
            }
        }

        @Override
        public void onVideoSnapshotCompleted(boolean succeed, long userId, String fileName) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onVideoSnapshotCompleted(succeed, userId, fileName);
            }
        }

        /**
         * The QResult is passed on as is; nothing here retries or logs when the result is a
         * failure.
         */
        @Override
        public void onVideoStartResult(Constants.QResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onVideoStartResult(result);
            }
        }

        @Override
        public void onAudioStartResult(Constants.QResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onAudioStartResult(result);
            }
        }

        @Override
        public void onScreenStartResult(Constants.QResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onScreenStartResult(result);
            }
        }

        /**
         * These four no-argument whiteboard events come from the engine callback and go to
         * PanoEventHandlers. The whiteboard's own start and stop events, which carry an id, go to
         * PanoWhiteboardHandlers through WhiteboardCallback instead.
         */
        @Override
        public void onWhiteboardAvailable() {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onWhiteboardAvailable();
            }
        }

        @Override
        public void onWhiteboardUnavailable() {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onWhiteboardUnavailable();
            }
        }

        @Override
        public void onWhiteboardStart() {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onWhiteboardStart();
            }
        }

        @Override
        public void onWhiteboardStop() {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onWhiteboardStop();
            }
        }

        /**
         * url and result are handed on unchanged.
         */
        @Override
        public void onCalloutResult(String url, Constants.QResult result) {
            for (PanoEventHandler handler : eventHandlers) {
                handler.onCalloutResult(url, result);
            }
        }
    }

    /** Passes the call engine's whiteboard events on. */
    private class WhiteboardCallback implements RtcWhiteboard.Callback {
        /**
         * Role changes are relayed to each whiteboard handler. This class stores no current role,
         * so a handler that needs it must keep it itself.
         */
        @Override
        public void onRoleTypeChanged(Constants.WBRoleType newRole) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onRoleTypeChanged(newRole);
            }
        }

        @Override
        public void onContentUpdated() {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onContentUpdated();
            }
        }

        /**
         * curPage and totalPages are forwarded as the SDK reports them; no bounds check or change
         * of base is applied here.
         */
        @Override
        public void onPageNumberChanged(int curPage, int totalPages) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onPageNumberChanged(curPage, totalPages);
            }
        }

        @Override
        public void onImageStateChanged(String url, Constants.WBImageState state) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onImageStateChanged(url, state);
            }
        }

        @Override
        public void onViewScaleChanged(float scale) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onViewScaleChanged(scale);
            }
        }

        /**
         * The document events carry a QResult and a fileId; a failure result is forwarded the same
         * way as a success.
         */
        @Override
        public void onCreateDoc(Constants.QResult result, String fileId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onCreateDoc(result, fileId);
            }
        }

        @Override
        public void onDeleteDoc(Constants.QResult result, String fileId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onDeleteDoc(result, fileId);
            }
        }

        @Override
        public void onSwitchDoc(Constants.QResult result, String fileId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onSwitchDoc(result, fileId);
            }
        }

        @Override
        public void onSnapshotComplete(Constants.QResult result, String fileName) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onSnapshotComplete(result, fileName);
            }
        }

        @Override
        public void onAddBackgroundImages(Constants.QResult result, String fileId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onAddBackgroundImages(result, fileId);
            }
        }

        /**
         * progress and totalPages reach the handlers unchanged, so any percentage has to be worked
         * out by the handler.
         */
        @Override
        public void onDocTranscodeStatus(Constants.QResult result, String fileId, int progress, int totalPages) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onDocTranscodeStatus(result, fileId, progress, totalPages);
            }
        }

        @Override
        public void onVisionShareStarted(long userId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onVisionShareStarted(userId);
            }
        }

        @Override
        public void onVisionShareStopped(long userId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onVisionShareStopped(userId);
            }
        }

        /**
         * As with the audio control messages, all handlers share the one byte array.
         */
        @Override
        public void onMessage(long userId, byte[] bytes) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onMessage(userId, bytes);
            }
        }

        /**
         * Carries the whiteboard id, unlike the no-argument onWhiteboardStart in RtcCallback.
         */
        @Override
        public void onWhiteboardStart(String whiteboardId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onWhiteboardStart(whiteboardId);
            }
        }

        @Override
        public void onWhiteboardStop(String whiteboardId) {
            for (PanoWhiteboardHandler handler : whiteboardHandlers) {
                handler.onWhiteboardStop(whiteboardId);
            }
        }
    }
}
