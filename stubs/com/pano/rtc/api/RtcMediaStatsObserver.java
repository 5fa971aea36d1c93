/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import com.pano.rtc.api.model.stats.RtcAudioRecvStats;
import com.pano.rtc.api.model.stats.RtcAudioSendStats;
import com.pano.rtc.api.model.stats.RtcSystemStats;
import com.pano.rtc.api.model.stats.RtcVideoBweStats;
import com.pano.rtc.api.model.stats.RtcVideoRecvStats;
import com.pano.rtc.api.model.stats.RtcVideoSendStats;

/** Receives media statistics. The stand-in has no media, so it reports none. */
public interface RtcMediaStatsObserver {
    void onVideoSendStats(RtcVideoSendStats stats);

    void onVideoRecvStats(RtcVideoRecvStats stats);

    void onAudioSendStats(RtcAudioSendStats stats);

    void onAudioRecvStats(RtcAudioRecvStats stats);

    void onScreenSendStats(RtcVideoSendStats stats);

    void onScreenRecvStats(RtcVideoRecvStats stats);

    void onSystemStats(RtcSystemStats stats);

    void onVideoBweStats(RtcVideoBweStats stats);
}
