/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

/**
 * What every item keeps: its doodle, pen, colour, size, and whether it can be selected and undone.
 */
public abstract class DoodleItemBase implements IDoodleItem {

    protected final IDoodle mDoodle;
    private final IDoodlePen mPen;
    private IDoodleColor mColor;
    private float mSize;
    private boolean mEditable = true;
    private boolean mCanUndo = true;

    protected DoodleItemBase(IDoodle doodle, IDoodlePen pen, IDoodleColor color, float size) {
        mDoodle = doodle;
        mPen = pen;
        mColor = color != null ? color : new DoodleColor(android.graphics.Color.BLACK);
        mSize = size;
    }

    public IDoodlePen getPen() {
        return mPen;
    }

    public IDoodleColor getColor() {
        return mColor;
    }

    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public void setDoodleEditable(boolean editable) {
        mEditable = editable;
    }

    @Override
    public boolean isDoodleEditable() {
        return mEditable;
    }

    /** Whether undo() may remove this item. */
    public void setCanUndo(boolean canUndo) {
        mCanUndo = canUndo;
    }

    public boolean isCanUndo() {
        return mCanUndo;
    }
}
