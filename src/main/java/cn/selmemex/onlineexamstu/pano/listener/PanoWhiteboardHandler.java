package cn.selmemex.onlineexamstu.pano.listener;

import com.pano.rtc.api.RtcWhiteboard;

/**
 * 连麦频道白板的事件。App 把 RTC 引擎白板的回调转给每个登记的 PanoWhiteboardHandler
 * （App.registerWhiteboardHandler），在主线程上。
 */
public interface PanoWhiteboardHandler extends RtcWhiteboard.Callback {
}
