/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * An item placed at a location that can be selected, moved, resized and recoloured; tells its
 * listeners about each change and redraws the doodle.
 */
public abstract class DoodleSelectableItemBase extends DoodleItemBase implements IDoodleSelectableItem {

    private final PointF mLocation = new PointF();
    private boolean mSelected;
    private final List<IDoodleItemListener> mListeners = new ArrayList<>();

    protected DoodleSelectableItemBase(IDoodle doodle, IDoodlePen pen, IDoodleColor color, float size, float x, float y) {
        super(doodle, pen, color, size);
        mLocation.set(x, y);
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        notifyChanged(IDoodleItemListener.PROPERTY_SIZE);
    }

    @Override
    public void setColor(IDoodleColor color) {
        super.setColor(color);
        notifyChanged(IDoodleItemListener.PROPERTY_COLOR);
    }

    @Override
    public PointF getLocation() {
        return new PointF(mLocation.x, mLocation.y);
    }

    @Override
    public void setLocation(float x, float y) {
        mLocation.set(x, y);
        notifyChanged(IDoodleItemListener.PROPERTY_LOCATION);
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void addItemListener(IDoodleItemListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener listener) {
        mListeners.remove(listener);
    }

    private void notifyChanged(int property) {
        for (IDoodleItemListener listener : new ArrayList<>(mListeners)) {
            listener.onPropertyChanged(property);
        }
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }
}
