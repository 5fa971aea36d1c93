/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;

/**
 * A line of text placed on the image: size is the text size in image pixels, (x, y) its top-left
 * corner.
 */
public class DoodleText extends DoodleSelectableItemBase {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    /** context: the screen it is made on; the text needs nothing from it. */
    public DoodleText(Context context, IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle, DoodlePen.TEXT, color, size, x, y);
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }

    private void configPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getSize());
        getColor().config(mPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        configPaint();
        canvas.drawText(mText, getLocation().x, getLocation().y - mPaint.getFontMetrics().ascent, mPaint);
    }

    @Override
    public RectF getBounds() {
        configPaint();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float width = mText == null ? 0 : mPaint.measureText(mText);
        float x = getLocation().x;
        float y = getLocation().y;
        return new RectF(x, y, x + width, y + fm.descent - fm.ascent);
    }
}
