package cn.selmemex.onlineexamstu.pano.listener;

import com.pano.rtc.api.RtcEngineCallback;

/**
 * 连麦（RTC）频道的事件。App 的 RTC 引擎把它收到的频道回调原样转给每个登记的 PanoEventHandler
 * （App.registerEventHandler），在主线程上。
 */
public interface PanoEventHandler extends RtcEngineCallback {
}
