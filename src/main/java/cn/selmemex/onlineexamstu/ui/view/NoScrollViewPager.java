package cn.selmemex.onlineexamstu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages cannot be changed by swiping. The home screen changes pages only
 * through its bottom tabs (setCurrentItem), so horizontal swipes inside the pages reach the pages
 * themselves.
 */
public class NoScrollViewPager extends ViewPager {

    private static final String TAG = "NoScrollViewPager";

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never take touches away from the page's children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch that reaches the pager itself does not drag the pages.
        return false;
    }
}
