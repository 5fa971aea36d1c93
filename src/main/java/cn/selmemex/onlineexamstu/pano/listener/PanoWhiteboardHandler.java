package cn.selmemex.onlineexamstu.pano.listener;

import com.pano.rtc.api.Constants;

/**
 * 连麦频道白板的事件。App 把 RTC 引擎白板的回调转给每个登记的 PanoWhiteboardHandler
 * （App.registerWhiteboardHandler），在主线程上。
 */
public interface PanoWhiteboardHandler {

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

    /** 主讲人开始共享白板视角。 */
    void onVisionShareStarted(long userId);

    void onVisionShareStopped(long userId);

    void onMessage(long userId, byte[] bytes);

    void onWhiteboardStart(String whiteboardId);

    void onWhiteboardStop(String whiteboardId);
}
