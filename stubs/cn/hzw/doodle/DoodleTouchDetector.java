/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.hzw.doodle.core.IDoodleTouchDetector;

/**
 * Feeds the doodle view's touches to a gesture and a pinch detector whose callbacks are the
 * given DoodleOnTouchGestureListener, and tells it when the fingers lift.
 */
public class DoodleTouchDetector implements IDoodleTouchDetector {

    private final DoodleOnTouchGestureListener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, listener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScaleGestureDetector = new ScaleGestureDetector(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mListener.onUpOrCancel();
        }
        return true;
    }
}
