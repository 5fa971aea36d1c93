/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The channel's whiteboard. It keeps the view it is opened in, the role, the shared-view size and
 * whether it follows the presenter's view; a presenter starting or stopping to share the view comes
 * in through {@link #deliverVisionShareStarted} and {@link #deliverVisionShareStopped}. Callbacks run
 * on the main thread.
 */
public class RtcWhiteboard {
    private static final String TAG = "RtcWhiteboard";

    /** Whiteboard events. */
    public interface Callback {
        void onRoleTypeChanged(Constants.WBRoleType newRole);

        void onContentUpdated();

        void onPageNumberChanged(int curPage, int totalPages);

        void onImageStateChanged(String url, Constants.WBImageState state);

        void onViewScaleChanged(float scale);

        void onCreateDoc(Constants.QResult result, String fileId);

        void onDeleteDoc(Constants.QResult result, String fileId);

        void onSwitchDoc(Constants.QResult result, String fileId);

        void onSnapshotComplete(Constants.QResult result, String fileName);

        void onAddBackgroundImages(Constants.QResult result, String fileId);

        void onDocTranscodeStatus(Constants.QResult result, String fileId, int progress, int totalPages);

        void onVisionShareStarted(long userId);

        void onVisionShareStopped(long userId);

        void onMessage(long userId, byte[] bytes);

        void onWhiteboardStart(String whiteboardId);

        void onWhiteboardStop(String whiteboardId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private RtcWbView view;
    private Constants.WBRoleType roleType;
    private WBVisionConfig visionConfig;
    private boolean followingVision;

    RtcWhiteboard() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the whiteboard in the view. */
    public void open(RtcWbView view) {
        this.view = view;
    }

    public void leave() {
        view = null;
        followingVision = false;
    }

    public void setRoleType(Constants.WBRoleType roleType) {
        this.roleType = roleType;
    }

    public void initVision(WBVisionConfig config) {
        this.visionConfig = config;
    }

    public void startFollowVision() {
        followingVision = true;
    }

    public void stopFollowVision() {
        followingVision = false;
    }

    public boolean isOpen() {
        return view != null;
    }

    /** The view the whiteboard is open in, or null. */
    public RtcWbView getView() {
        return view;
    }

    public Constants.WBRoleType getRoleType() {
        return roleType;
    }

    public WBVisionConfig getVisionConfig() {
        return visionConfig;
    }

    public boolean isFollowingVision() {
        return followingVision;
    }

    /** The other side: a presenter starts sharing the whiteboard view. */
    public void deliverVisionShareStarted(long userId) {
        post(() -> callback.onVisionShareStarted(userId));
    }

    /** The other side: the presenter stops sharing the whiteboard view. */
    public void deliverVisionShareStopped(long userId) {
        post(() -> callback.onVisionShareStopped(userId));
    }

    private void post(Runnable call) {
        mainHandler.post(() -> {
            if (callback != null) {
                call.run();
            }
        });
    }
}
