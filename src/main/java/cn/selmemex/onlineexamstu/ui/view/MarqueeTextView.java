package cn.selmemex.onlineexamstu.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView whose text scrolls sideways (marquee) without needing focus, so several of
 * them in a list scroll at the same time.
 */
public class MarqueeTextView extends AppCompatTextView {

    private static final String TAG = "MarqueeTextView";

    public MarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1); // 一直滚动
        setHorizontallyScrolling(true);
    }

    /**
     * The marquee of a TextView runs only while it is focused; reporting focus always keeps it
     * running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
