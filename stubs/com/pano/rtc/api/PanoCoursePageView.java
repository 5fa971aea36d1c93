/* Stand-in for the Pano RTC SDK (com.pano.rtc.api), a real-time audio/video, messaging and whiteboard service that the registry does not serve: only the members the app calls. */
package com.pano.rtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The course-page frame: it holds a whiteboard view that fills it. */
public class PanoCoursePageView extends FrameLayout {
    private final RtcWbView wbView;

    public PanoCoursePageView(Context context) {
        this(context, null);
    }

    public PanoCoursePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wbView = new RtcWbView(context);
        addView(wbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The whiteboard view inside this frame, to open a whiteboard in. */
    public RtcWbView getAttachRtcWbView() {
        return wbView;
    }
}
