/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Base of the charts: a View that keeps its data, x axis, legend and offsets and draws them in
 * onDraw, plainly and without animation. With no data it shows the no-data text.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final float LEGEND_TEXT_SIZE_DP = 11f;
    private static final float LEGEND_SPACING_DP = 8f;

    protected T mData;
    protected boolean mTouchEnabled = true;
    protected final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    /** Extra room around the chart area in dp: left, top, right, bottom. */
    private final float[] mExtraOffsets = new float[4];

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Without touch, taps select nothing. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    public void setExtraTopOffset(float offset) {
        mExtraOffsets[1] = offset;
        invalidate();
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Called after the data changed; the chart works its axes out again on the next draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, fullArea());
        }
        drawChart(canvas, contentArea());
    }

    /** The view less its padding and the extra offsets. */
    private RectF fullArea() {
        return new RectF(getPaddingLeft() + dp(mExtraOffsets[0]),
                getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
    }

    /** The room left for the chart by padding, extra offsets and the legend (outside the chart). */
    protected RectF contentArea() {
        RectF area = fullArea();
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            float legendHeight = drawLegend(null, area);
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                area.bottom -= legendHeight;
            } else {
                area.top += legendHeight;
            }
        }
        return area;
    }

    /** Draws the chart itself inside area (the room left by padding, offsets and legend). */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** Sets the text paint for an axis's labels. */
    protected void applyAxisText(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    /**
     * Draws the legend at the top or bottom of the chart area given (from its edge): for each
     * labelled data set, its form in the set's colour and its label. Returns the height it takes,
     * offset included; with a null canvas it only measures.
     */
    private float drawLegend(Canvas canvas, RectF area) {
        mTextPaint.setTextSize(dp(LEGEND_TEXT_SIZE_DP));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float formSize = dp(mLegend.getFormSize());
        float spacing = dp(LEGEND_SPACING_DP);
        int count = mData.getDataSetCount();
        float[] widths = new float[count];
        float rowWidth = 0;
        float columnWidth = 0;
        int shown = 0;
        for (int i = 0; i < count; i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            if (label == null) {
                continue;
            }
            widths[i] = formSize + spacing / 2 + mTextPaint.measureText(label);
            rowWidth += widths[i] + (shown > 0 ? spacing * 2 : 0);
            columnWidth = Math.max(columnWidth, widths[i]);
            shown++;
        }
        if (shown == 0) {
            return 0;
        }
        float yOffset = dp(mLegend.getYOffset());
        if (canvas == null) {
            return (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL ? lineHeight : lineHeight * shown) + yOffset;
        }
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float blockWidth = horizontal ? rowWidth : columnWidth;
        float blockHeight = horizontal ? lineHeight : lineHeight * shown;
        float top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                ? area.bottom - yOffset - blockHeight : area.top + yOffset;
        float left;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                left = area.left + (area.width() - blockWidth) / 2;
                break;
            case RIGHT:
                left = area.right - blockWidth;
                break;
            default:
                left = area.left;
                break;
        }
        float x = left;
        float y = top;
        for (int i = 0; i < count; i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null) {
                continue;
            }
            float centerY = y + lineHeight / 2;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(mLegend.getFormLineWidth()));
            canvas.drawLine(x, centerY, x + formSize, centerY, mPaint);
            if (mLegend.getForm() == Legend.LegendForm.LINE_CIRCLE) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + formSize / 2, centerY, formSize / 5, mPaint);
            }
            canvas.drawText(set.getLabel(), x + formSize + spacing / 2, y - fm.ascent, mTextPaint);
            if (horizontal) {
                x += widths[i] + spacing * 2;
            } else {
                y += lineHeight;
            }
        }
        return blockHeight + yOffset;
    }

    /** Prints a value beside a point in the data's value text style. */
    protected void drawValue(Canvas canvas, float value, float x, float y) {
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(AxisBase.formatNumber(value), x, y - dp(5f), mTextPaint);
    }
}
