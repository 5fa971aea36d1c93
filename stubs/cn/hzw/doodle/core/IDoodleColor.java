/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

import android.graphics.Paint;

/**
 * The colour of an item.
 */
public interface IDoodleColor {

    /** Sets this colour on paint. */
    void config(Paint paint);

    IDoodleColor copy();
}
