/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup.interfaces;

/** Called when the confirm button of an {@code asConfirm} popup is clicked. */
public interface OnConfirmListener {
    void onConfirm();
}
