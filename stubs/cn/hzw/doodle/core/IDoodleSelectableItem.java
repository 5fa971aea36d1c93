/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * An item that can be selected, moved and resized (text, bitmap).
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    IDoodlePen getPen();

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    float getSize();

    void setSize(float size);

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);

    void setSelected(boolean selected);

    boolean isSelected();

    /** Top-left corner in image coordinates. */
    PointF getLocation();

    void setLocation(float x, float y);

    /** The area it covers, in image coordinates. */
    RectF getBounds();
}
