/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

import android.graphics.Canvas;

/**
 * Something drawn over the image, in image coordinates.
 */
public interface IDoodleItem {

    /** Whether a tap can select it (only selectable items can be selected at all). */
    void setDoodleEditable(boolean editable);

    boolean isDoodleEditable();

    /** Draws the item on a canvas in image coordinates. */
    void draw(Canvas canvas);
}
