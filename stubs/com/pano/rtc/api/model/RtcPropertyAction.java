/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api.model;

/** One channel property that was set: its name and its new value. */
public class RtcPropertyAction {
    public String propName;
    public byte[] propValue;
}
