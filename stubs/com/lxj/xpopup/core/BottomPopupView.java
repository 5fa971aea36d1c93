/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/** A popup whose content spans the width of the window at its bottom (a bottom sheet). */
public class BottomPopupView extends BasePopupView {
    private static final String TAG = "BottomPopupView";

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContainerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
