/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

/** Options of a channel join. */
public class RtcChannelConfig {
    /** Services wanted in the channel; {@link #SERVICE_MESSAGE} turns the message service on. */
    public int serviceFlags;
    /** Name the other users see. */
    public String userName;
    public boolean mode_1v1;
    /** Receive every user's audio without subscribing to each. */
    public boolean subscribeAudioAll;

    /** The message-service flag (the value the app sets for its messaging channel). */
    public static final int SERVICE_MESSAGE = 4;
}
