/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup.core;

import android.view.View;

/** The settings a popup is shown with, filled in by {@link com.lxj.xpopup.XPopup.Builder}. */
public class PopupInfo {
    /** Largest height of the popup's content in px; 0 means no limit. */
    public int maxHeight;
    /** Kept as given; the stand-in has no drag gesture. */
    public boolean enableDrag = true;
    /** Show inside the activity's window instead of a dialog window. */
    public boolean isViewMode;
    /** Let the window resize for the soft keyboard (dialog mode). */
    public boolean moveUpToKeyboard = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Anchor view: the popup opens just below it (shown in the activity's window). */
    public View atView;
}
