/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api.model.stats;

/** Media statistics; the app reads none of its values. */
public class RtcAudioSendStats {
}
