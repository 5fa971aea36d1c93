/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleColor;

/**
 * A plain colour.
 */
public class DoodleColor implements IDoodleColor {

    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(Paint paint) {
        paint.setColor(mColor);
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
