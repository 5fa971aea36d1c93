/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup.interfaces;

/** Called with the row that was tapped in an {@code asBottomList} popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
