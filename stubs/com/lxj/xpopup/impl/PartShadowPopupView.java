/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * A drop-down popup: its content spans the window's width just below the anchor view given with
 * {@code XPopup.Builder.atView(View)}, and only the part of the window below the anchor is dimmed.
 */
public class PartShadowPopupView extends BasePopupView {
    private static final String TAG = "PartShadowPopupView";

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContainerLayoutParams() {
        int anchorBottom = 0;
        if (popupInfo != null && popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            anchorBottom = location[1] + popupInfo.atView.getHeight();
        }
        setPadding(0, anchorBottom, 0, 0);
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }
}
