/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

/** Size of the whiteboard's shared view. */
public class WBVisionConfig {
    public int width;
    public int height;
    /** Keep the view inside this size. */
    public boolean limited;
}
