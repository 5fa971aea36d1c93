/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/**
 * A pen stroke: the free-hand path, or the shape from its start to its end point, painted as the
 * pen says (see DoodlePen).
 */
public class DoodlePath extends DoodleItemBase {

    private final IDoodleShape mShape;
    private final Path mPath = new Path();
    private final float mStartX, mStartY;
    private float mEndX, mEndY;
    private boolean mMoved;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The image (or its pixelated copy) that ERASER, COPY and MOSAIC paint with; made once. */
    private Shader mShader;

    DoodlePath(IDoodle doodle, IDoodlePen pen, IDoodleShape shape, IDoodleColor color, float size, float x, float y) {
        super(doodle, pen, color, size);
        mShape = shape;
        mStartX = mEndX = x;
        mStartY = mEndY = y;
        mPath.moveTo(x, y);
    }

    /** Extends the stroke to (x, y). */
    void lineTo(float x, float y) {
        mPath.quadTo(mEndX, mEndY, (mEndX + x) / 2, (mEndY + y) / 2);
        mEndX = x;
        mEndY = y;
        mMoved = true;
    }

    float getEndX() {
        return mEndX;
    }

    float getEndY() {
        return mEndY;
    }

    private void configPaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(getSize());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        boolean fill = mShape == DoodleShape.FILL_CIRCLE || mShape == DoodleShape.FILL_RECT;
        mPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        getColor().config(mPaint);
        // COPY here paints the image back at the stroke's own place, while the Doodle library's
        // COPY pen paints from a source point the user sets.
        if (getPen() == DoodlePen.ERASER || getPen() == DoodlePen.COPY || getPen() == DoodlePen.MOSAIC) {
            if (mShader == null) {
                mShader = makeShader();
            }
            mPaint.setShader(mShader);
        }
    }

    private Shader makeShader() {
        Bitmap image = mDoodle.getBitmap();
        if (image == null) {
            return null;
        }
        if (getPen() == DoodlePen.MOSAIC) {
            int cell = Math.max(2, Math.round(mDoodle.getUnitSize() * 10));
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / cell),
                    Math.max(1, image.getHeight() / cell), false);
            image = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
        }
        return new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        configPaint();
        if (mShape == DoodleShape.HAND_WRITE || mShape == null) {
            if (!mMoved) { // a tap: a dot
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mStartX, mStartY, getSize() / 2, mPaint);
            } else {
                Path path = new Path(mPath);
                path.lineTo(mEndX, mEndY);
                canvas.drawPath(path, mPaint);
            }
        } else if (mShape == DoodleShape.LINE) {
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
        } else if (mShape == DoodleShape.ARROW) {
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
            double angle = Math.atan2(mEndY - mStartY, mEndX - mStartX);
            float head = Math.max(getSize() * 3, 10);
            for (double side : new double[]{Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                canvas.drawLine(mEndX, mEndY, mEndX + (float) (head * Math.cos(angle + side)),
                        mEndY + (float) (head * Math.sin(angle + side)), mPaint);
            }
        } else if (mShape == DoodleShape.HOLLOW_CIRCLE || mShape == DoodleShape.FILL_CIRCLE) {
            canvas.drawCircle(mStartX, mStartY, (float) Math.hypot(mEndX - mStartX, mEndY - mStartY), mPaint);
        } else if (mShape == DoodleShape.HOLLOW_RECT || mShape == DoodleShape.FILL_RECT) {
            canvas.drawRect(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY),
                    Math.max(mStartX, mEndX), Math.max(mStartY, mEndY), mPaint);
        }
    }
}
