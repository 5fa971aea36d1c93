/*
 * Makes the activity's root content follow the visible window height while the soft keyboard is
 * up. The constructor takes the first child of android.R.id.content and remembers its layout
 * height. After addOnGlobalLayoutListener, every global layout runs possiblyResizeChildOfContent,
 * and removeListenter detaches the listener and writes the remembered height back. mListening
 * makes repeated add or remove calls do nothing.
 */
package cn.selmemex.onlineexamstu.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时窗口不随之缩小（Android issue 5497，全屏 / 沉浸式窗口上常见）的补救：
 * 监听布局变化，把界面内容的高度设成当前可见区域的高度，键盘收起后恢复。
 * 网页需要时（地址带 needScroll=true）加上监听，其他页面移除。
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final int mOriginalHeight;
    private int mUsableHeightPrevious;
    private boolean mListening;

    private final ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The activity's content view must already be set, since the first child of the content
        // frame is the view that gets resized.
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        mOriginalHeight = mLayoutParams.height;
    }

    public void addOnGlobalLayoutListener() {
        if (!mListening) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
            mListening = true;
        }
    }

    /**
     * 移除监听，并把内容高度恢复成原来的值。
     */
    public void removeListenter() {
        if (mListening) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            mListening = false;
            // Cleared so that after a new add the first layout is evaluated even if the visible
            // height has not changed.
            mUsableHeightPrevious = 0;
            if (mLayoutParams.height != mOriginalHeight) {
                mLayoutParams.height = mOriginalHeight;
                mChildOfContent.requestLayout();
            }
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Only a changed visible height acts; requestLayout triggers another global layout, and
        // this check keeps that pass from resizing again.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a 2000 px root view with a 1100 px visible frame gives a difference of 900,
            // above 500, so the height becomes 1100; a 1920 px visible frame (only a status bar)
            // gives 80 and restores the original height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                mLayoutParams.height = mOriginalHeight;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
