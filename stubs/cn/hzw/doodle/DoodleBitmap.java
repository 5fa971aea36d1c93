/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;

/**
 * A picture placed on the image: size is its width in image pixels (height keeps the picture's
 * proportions), (x, y) its top-left corner.
 */
public class DoodleBitmap extends DoodleSelectableItemBase {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle, DoodlePen.BITMAP, doodle.getColor() == null ? null : doodle.getColor().copy(), size, x, y);
        mBitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public RectF getBounds() {
        float width = getSize();
        float height = mBitmap == null || mBitmap.getWidth() == 0
                ? width : width * mBitmap.getHeight() / mBitmap.getWidth();
        float x = getLocation().x;
        float y = getLocation().y;
        return new RectF(x, y, x + width, y + height);
    }
}
