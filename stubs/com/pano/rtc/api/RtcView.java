/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that a local or remote video is rendered into. The stand-in has no video: it shows a
 * plain dark colour (or the background the app sets) and keeps the mirror setting.
 */
public class RtcView extends View {
    private boolean mirror;

    public RtcView(Context context) {
        this(context, null);
    }

    public RtcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#303338"));
        }
    }

    /** Mirror the picture (the app mirrors the front camera). */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }
}
