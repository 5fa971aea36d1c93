/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import com.pano.rtc.api.model.RtcAudioLevel;

/** Receives the users' audio levels at the interval given to {@link RtcEngine#setAudioIndication}. */
public interface RtcAudioIndication {
    void onEchoDelayChanged(int delayMs);

    void onUserAudioLevel(RtcAudioLevel level);
}
