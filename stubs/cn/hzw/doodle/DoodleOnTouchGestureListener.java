/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Turns the gestures of a DoodleView into doodling: outside edit mode a drag with a drawing pen
 * makes a stroke (added as an item when the finger lifts); a tap on an editable selectable item
 * selects it, a drag moves the selected item, a pinch resizes it (if supported) or, in edit mode,
 * zooms the image; a drag elsewhere in edit mode moves the image. A tap on nothing clears the
 * selection, or with the TEXT or BITMAP pen asks for a new item there.
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    /** Told about selection changes and taps that should create an item. */
    public interface ISelectionListener {

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /** (x, y) in image coordinates. */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem = true;

    private DoodlePath mCurrentPath;
    private IDoodleSelectableItem mDraggingItem;
    private float mLastX, mLastY;
    private boolean mScaling;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Selects item (null: none). The field changes first, then the old item is reported
     * deselected and the new one selected.
     */
    public void setSelectedItem(IDoodleSelectableItem item) {
        if (item == mSelectedItem) {
            return;
        }
        IDoodleSelectableItem old = mSelectedItem;
        mSelectedItem = item;
        if (old != null) {
            old.setSelected(false);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, old, false);
            }
        }
        if (item != null) {
            item.setSelected(true);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, item, true);
            }
        }
        mDoodle.refresh();
    }

    /** Whether a pinch resizes the selected item. */
    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    /** Puts the image back to its fitted, centred place. */
    public void center() {
        mDoodle.resetView();
    }

    private static boolean isItemPen(IDoodlePen pen) {
        return pen == DoodlePen.TEXT || pen == DoodlePen.BITMAP;
    }

    private boolean hits(IDoodleSelectableItem item, PointF p) {
        RectF bounds = item.getBounds();
        float slop = 8 * mDoodle.getUnitSize();
        bounds.inset(-slop, -slop);
        return bounds.contains(p.x, p.y);
    }

    /** The topmost editable selectable item at p, or null. */
    private IDoodleSelectableItem findItem(PointF p) {
        List<IDoodleItem> items = mDoodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && item.isDoodleEditable()
                    && hits((IDoodleSelectableItem) item, p)) {
                return (IDoodleSelectableItem) item;
            }
        }
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mScaling = false;
        PointF p = mDoodle.toDoodle(e.getX(), e.getY());
        mLastX = p.x;
        mLastY = p.y;
        if (mSelectedItem != null && hits(mSelectedItem, p)) {
            mDraggingItem = mSelectedItem;
        } else if (!mDoodle.isEditMode() && !isItemPen(mDoodle.getPen())) {
            mCurrentPath = new DoodlePath(mDoodle, mDoodle.getPen(), mDoodle.getShape(),
                    mDoodle.getColor() == null ? null : mDoodle.getColor().copy(), mDoodle.getSize(), p.x, p.y);
            mDoodle.setCurrentPath(mCurrentPath);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mScaling) {
            return true;
        }
        PointF p = mDoodle.toDoodle(e2.getX(), e2.getY());
        if (mDraggingItem != null) {
            PointF location = mDraggingItem.getLocation();
            mDraggingItem.setLocation(location.x + p.x - mLastX, location.y + p.y - mLastY);
        } else if (mCurrentPath != null) {
            mCurrentPath.lineTo(p.x, p.y);
            mDoodle.refresh();
        } else if (mDoodle.isEditMode()) {
            mDoodle.pan(-distanceX, -distanceY);
            p = mDoodle.toDoodle(e2.getX(), e2.getY());
        }
        mLastX = p.x;
        mLastY = p.y;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mCurrentPath != null) {
            return true; // a dot, added when the finger lifts
        }
        PointF p = mDoodle.toDoodle(e.getX(), e.getY());
        IDoodleSelectableItem item = findItem(p);
        if (item != null) {
            setSelectedItem(item);
        } else if (mSelectedItem != null) {
            setSelectedItem(null);
        } else if (isItemPen(mDoodle.getPen()) && mSelectionListener != null) {
            mSelectionListener.onCreateSelectableItem(mDoodle, p.x, p.y);
        }
        return true;
    }

    /** The last finger lifted (or the gesture was cancelled): a stroke in progress becomes an item. */
    void onUpOrCancel() {
        if (mCurrentPath != null) {
            DoodlePath path = mCurrentPath;
            mCurrentPath = null;
            mDoodle.setCurrentPath(null);
            mDoodle.addItem(path);
        }
        mDraggingItem = null;
        mDoodle.refresh();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mScaling = true;
        if (mCurrentPath != null) { // a second finger: no stroke
            mCurrentPath = null;
            mDoodle.setCurrentPath(null);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (mSelectedItem != null && mSupportScaleItem) {
            mSelectedItem.setSize(mSelectedItem.getSize() * factor);
        } else if (mDoodle.isEditMode()) {
            mDoodle.zoom(factor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
