/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

/**
 * The doodle board view: draws the image scaled to fit (turned by the rotation, zoomed and moved
 * by the user in edit mode) with its items over it, the selected item framed, and a zoomer while
 * a stroke is drawn. Touches go to the touch detector. In edit mode touches select, move and
 * zoom; otherwise the pen draws. Items are kept in image coordinates.
 */
public class DoodleView extends View implements IDoodle {

    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private IDoodleTouchDetector mDefaultTouchDetector;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    private DoodlePath mCurrentPath;

    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private float mSize = -1;
    private int mRotation = 0;
    private float mMinScale = 0.25f;
    private float mMaxScale = 5f;
    private float mZoomerScale = 0;
    private boolean mZoomerEnabled = true;
    private boolean mDrawableOutside = false;
    private boolean mEditMode = false;
    private boolean mReady = false;

    /** Scale that fits the (turned) image in the view, and the user's zoom and move on top of it. */
    private float mFitScale = 1;
    private float mUnitSize = 1;
    private float mScale = 1;
    private float mTransX = 0;
    private float mTransY = 0;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        this(context, bitmap, listener, null);
    }

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener, IDoodleTouchDetector defaultDetector) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mDefaultTouchDetector = defaultDetector;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.rgb(0x33, 0x99, 0xff));
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        mDefaultTouchDetector = detector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDefaultTouchDetector != null) {
            return mDefaultTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        updateMatrix();
        if (!mReady) {
            mUnitSize = getResources().getDisplayMetrics().density / mFitScale;
            if (mSize <= 0) {
                mSize = 6 * mUnitSize;
            }
            mReady = true;
            mListener.onReady(this);
        }
    }

    private void updateMatrix() {
        int w = getWidth();
        int h = getHeight();
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        double rad = Math.toRadians(mRotation);
        float turnedW = (float) (Math.abs(bw * Math.cos(rad)) + Math.abs(bh * Math.sin(rad)));
        float turnedH = (float) (Math.abs(bw * Math.sin(rad)) + Math.abs(bh * Math.cos(rad)));
        if (w > 0 && h > 0 && turnedW > 0 && turnedH > 0) {
            mFitScale = Math.min(w / turnedW, h / turnedH);
        }
        mMatrix.reset();
        mMatrix.postTranslate(-bw / 2, -bh / 2);
        mMatrix.postRotate(mRotation);
        mMatrix.postScale(mFitScale * mScale, mFitScale * mScale);
        mMatrix.postTranslate(w / 2f + mTransX, h / 2f + mTransY);
        mMatrix.invert(mInverse);
    }

    /** Maps a point of the view to image coordinates. */
    PointF toDoodle(float viewX, float viewY) {
        float[] p = {viewX, viewY};
        mInverse.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    /** The stroke being drawn (not yet an item), or null. */
    void setCurrentPath(DoodlePath path) {
        mCurrentPath = path;
        invalidate();
    }

    /** Moves the image by (dx, dy) view pixels. */
    void pan(float dx, float dy) {
        mTransX += dx;
        mTransY += dy;
        updateMatrix();
        invalidate();
    }

    /** Zooms by factor around a view point, within the min and max scale. */
    void zoom(float factor, float focusX, float focusY) {
        float scale = Math.max(mMinScale, Math.min(mMaxScale, mScale * factor));
        float applied = scale / mScale;
        float cx = getWidth() / 2f + mTransX;
        float cy = getHeight() / 2f + mTransY;
        mTransX += (cx - focusX) * (applied - 1);
        mTransY += (cy - focusY) * (applied - 1);
        mScale = scale;
        updateMatrix();
        invalidate();
    }

    /** Back to the fitted, centred image. */
    void resetView() {
        mScale = 1;
        mTransX = 0;
        mTransY = 0;
        updateMatrix();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveId = canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas, true);
        canvas.restoreToCount(saveId);
        if (mCurrentPath != null && mZoomerEnabled && mZoomerScale > 0) {
            drawZoomer(canvas);
        }
    }

    /** The image and its items in image coordinates; on screen the selected item is framed too. */
    private void drawContent(Canvas canvas, boolean onScreen) {
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        int saveId = canvas.save();
        if (!mDrawableOutside) {
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
            if (onScreen && item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).isSelected()) {
                RectF bounds = ((IDoodleSelectableItem) item).getBounds();
                float pad = 4 * mUnitSize;
                bounds.inset(-pad, -pad);
                mFramePaint.setStrokeWidth(mUnitSize);
                mFramePaint.setPathEffect(new DashPathEffect(new float[]{6 * mUnitSize, 4 * mUnitSize}, 0));
                canvas.drawRect(bounds, mFramePaint);
            }
        }
        if (mCurrentPath != null) {
            mCurrentPath.draw(canvas);
        }
        canvas.restoreToCount(saveId);
    }

    /** A square in a top corner showing the area around the stroke's end, magnified. */
    private void drawZoomer(Canvas canvas) {
        float[] p = {mCurrentPath.getEndX(), mCurrentPath.getEndY()};
        mMatrix.mapPoints(p);
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float left = p[0] < size * 1.2f && p[1] < size * 1.2f ? getWidth() - size : 0;
        RectF box = new RectF(left, 0, left + size, size);
        int saveId = canvas.save();
        canvas.clipRect(box);
        canvas.drawColor(Color.WHITE);
        canvas.translate(box.centerX(), box.centerY());
        canvas.scale(mZoomerScale, mZoomerScale);
        canvas.translate(-p[0], -p[1]);
        canvas.concat(mMatrix);
        drawContent(canvas, false);
        canvas.restoreToCount(saveId);
        mFramePaint.setPathEffect(null);
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawRect(box, mFramePaint);
    }

    @Override
    public void save() {
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result), false);
        if (mRotation % 360 != 0) {
            Matrix turn = new Matrix();
            turn.setRotate(mRotation);
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), turn, true);
        }
        mListener.onSaved(this, result, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public float getUnitSize() {
        return mUnitSize;
    }

    @Override
    public void setDoodleRotation(int degree) {
        mRotation = ((degree % 360) + 360) % 360;
        updateMatrix();
        invalidate();
    }

    @Override
    public int getDoodleRotation() {
        return mRotation;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
        zoom(1f, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        zoom(1f, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
        invalidate();
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
        invalidate();
    }

    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setSize(float paintSize) {
        mSize = paintSize;
        invalidate();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        invalidate();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    /** Whether the zoomer shows while a stroke is drawn. */
    public void enableZoomer(boolean enable) {
        mZoomerEnabled = enable;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mDrawableOutside = isDrawableOutside;
        invalidate();
    }

    @Override
    public boolean isDrawableOutside() {
        return mDrawableOutside;
    }

    /** Edit mode: touches select, move and zoom; otherwise the pen draws. */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        invalidate();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    @Override
    public void addItem(IDoodleItem item) {
        if (item != null && !mItems.contains(item)) {
            mItems.add(item);
        }
        invalidate();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        return new ArrayList<>(mItems);
    }

    @Override
    public boolean undo() {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            IDoodleItem item = mItems.get(i);
            if (!(item instanceof DoodleItemBase) || ((DoodleItemBase) item).isCanUndo()) {
                mItems.remove(i);
                invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        mItems.clear();
        mCurrentPath = null;
        invalidate();
    }

    @Override
    public void refresh() {
        invalidate();
    }
}
