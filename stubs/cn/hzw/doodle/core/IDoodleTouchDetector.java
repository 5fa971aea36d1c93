/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

import android.view.MotionEvent;

/**
 * Receives the doodle view's touch events.
 */
public interface IDoodleTouchDetector {

    boolean onTouchEvent(MotionEvent event);
}
