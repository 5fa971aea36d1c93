/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A doodle board: an image with items drawn over it, the current pen, shape, colour and size,
 * undo, rotation, and saving into a new bitmap.
 */
public interface IDoodle {

    /** Size in image pixels of one dp on screen at the fitted scale. */
    float getUnitSize();

    void setDoodleRotation(int degree);

    int getDoodleRotation();

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    /** Paint size in image pixels. */
    void setSize(float paintSize);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /** Magnification of the zoomer shown while drawing; 0 or less: no zoomer. */
    void setZoomerScale(float scale);

    /** Whether items may be drawn outside the image. */
    void setIsDrawableOutside(boolean isDrawableOutside);

    boolean isDrawableOutside();

    void addItem(IDoodleItem item);

    List<IDoodleItem> getAllItem();

    /** Removes the last item that can be undone; false if there was none. */
    boolean undo();

    /** Removes all items. */
    void clear();

    /** Renders the image with its items into a new bitmap and hands it to the listener's onSaved. */
    void save();

    /** Redraws. */
    void refresh();

    /** The image being doodled on. */
    Bitmap getBitmap();
}
