/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A line chart: axes with labels and grid, one line per data set with circles at the entries,
 * the legend, and on a tap the nearest entry is selected (highlight lines and the marker).
 * The whole x range is always shown: no dragging or zooming.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground = false;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    private Highlight mHighlight;

    /** The chart area of the last draw, used to find the tapped entry. */
    private final RectF mContent = new RectF();
    private float mDownX, mDownY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Kept only: this chart always shows the whole range, so there is nothing to drag. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Kept only: this chart always shows the whole range, so there is nothing to zoom. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Kept only: this chart always shows the whole range, so there is nothing to zoom. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    @Override
    public void setData(LineData data) {
        mHighlight = null;
        super.setData(data);
    }

    public float getXChartMin() {
        return mXAxis.getAxisMinimum();
    }

    public float getXChartMax() {
        return mXAxis.getAxisMaximum();
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.getAxisMaximum(), mAxisRight.getAxisMaximum());
    }

    /** The whole x range is always visible. */
    public float getLowestVisibleX() {
        return getXChartMin();
    }

    /** The whole x range is always visible. */
    public float getHighestVisibleX() {
        return getXChartMax();
    }

    /** Works the three axes out from the data. */
    private void calculateAxes() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            range[0] = Math.min(range[0], set.getYMin());
            range[1] = Math.max(range[1], set.getYMax());
        }
        // An axis without data sets of its own follows the other one.
        if (left[0] > left[1]) {
            left = right;
        }
        if (right[0] > right[1]) {
            right = left;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
    }

    private float toPixelX(float x) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    private float toPixelY(float y, YAxis axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        applyAxisText(axis);
        float width = 0;
        for (float v : axis.getLabelValues()) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(axis.getXOffset());
    }

    /** Works the axes and the chart area (mContent) out; false when there is no room to draw. */
    private boolean prepare(RectF area) {
        calculateAxes();
        applyAxisText(mXAxis);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? fm.descent - fm.ascent + dp(mXAxis.getYOffset()) : 0;
        applyAxisText(mAxisLeft);
        float halfYLabel = mTextPaint.getTextSize() / 2;
        mContent.set(area.left + labelWidth(mAxisLeft), area.top + halfYLabel,
                area.right - labelWidth(mAxisRight), area.bottom - halfYLabel);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            mContent.bottom = area.bottom - xLabelHeight;
        } else {
            mContent.top = area.top + xLabelHeight;
        }
        // Room for the first and last x labels, which are centred on the chart's edges.
        float[] xValues = mXAxis.getLabelValues();
        if (xLabelHeight > 0 && xValues.length > 0) {
            applyAxisText(mXAxis);
            float firstHalf = mTextPaint.measureText(mXAxis.getFormattedLabel(xValues[0])) / 2;
            float lastHalf = mTextPaint.measureText(mXAxis.getFormattedLabel(xValues[xValues.length - 1])) / 2;
            mContent.left = Math.max(mContent.left, area.left + firstHalf);
            mContent.right = Math.min(mContent.right, area.right - lastHalf);
        }
        return mContent.width() > 0 && mContent.height() > 0;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        if (!prepare(area)) {
            return;
        }
        applyAxisText(mXAxis);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, fm);

        int saveId = canvas.save();
        canvas.clipRect(mContent.left - dp(6), mContent.top - dp(6), mContent.right + dp(6), mContent.bottom + dp(6));
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i));
        }
        canvas.restoreToCount(saveId);
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = axis.getLabelValues();
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            // Grid lines here and in drawXAxis are always this light grey at 0.7 dp;
            // MPAndroidChart takes the axis's own grid colour and grid line width instead.
            mPaint.setColor(Color.rgb(200, 200, 200));
            mPaint.setStrokeWidth(dp(0.7f));
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : values) {
                float y = toPixelY(v, axis);
                Path line = new Path();
                line.moveTo(mContent.left, y);
                line.lineTo(mContent.right, y);
                canvas.drawPath(line, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        float x = left ? mContent.left : mContent.right;
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        applyAxisText(axis);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
        int count = values.length;
        if (!axis.isDrawTopYLabelEntryEnabled()) {
            count--;
        }
        for (int i = 0; i < count; i++) {
            float y = toPixelY(values[i], axis) + mTextPaint.getTextSize() / 3;
            canvas.drawText(axis.getFormattedLabel(values[i]), textX, y, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, Paint.FontMetrics fm) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mContent.bottom : mContent.top;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        float[] values = mXAxis.getLabelValues();
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(Color.rgb(200, 200, 200));
            mPaint.setStrokeWidth(dp(0.7f));
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : values) {
                float x = toPixelX(v);
                Path line = new Path();
                line.moveTo(x, mContent.top);
                line.lineTo(x, mContent.bottom);
                canvas.drawPath(line, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
        canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyAxisText(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? axisY + dp(mXAxis.getYOffset()) - fm.ascent : axisY - dp(mXAxis.getYOffset()) - fm.descent;
        for (float v : values) {
            canvas.drawText(mXAxis.getFormattedLabel(v), toPixelX(v), textY, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        YAxis axis = axisOf(set);
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY(), axis);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axis.getAxisMinimum();
            Path fill = new Path(line);
            fill.lineTo(toPixelX(set.getEntryForIndex(count - 1).getX()), toPixelY(fillY, axis));
            fill.lineTo(toPixelX(set.getEntryForIndex(0).getX()), toPixelY(fillY, axis));
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            // The fill takes the line's colour here, unlike MPAndroidChart, which fills with the
            // data set's own fill colour (light blue unless set).
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mPaint);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY(), axis);
            if (set.isDrawCirclesEnabled()) {
                float radius = dp(set.getCircleRadius());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white and half the circle's radius in this stub;
                    // MPAndroidChart reads the set's own hole colour and hole radius, whose
                    // defaults give about this look.
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
            }
            if (mData.isDrawValuesEnabled()) {
                drawValue(canvas, e.getY(), x, y);
            }
        }
    }

    /** Highlight lines through the selected entry, then the marker at it. */
    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry entry = findEntry(set, mHighlight.getX(), mHighlight.getY());
        if (entry == null) {
            return;
        }
        float x = toPixelX(entry.getX());
        float y = toPixelY(entry.getY(), axisOf(set));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getHighLightColor());
        // The width is fixed at 0.5 dp and the vertical line is drawn in every case, unlike
        // MPAndroidChart, which takes the set's highlight line width and draws the vertical line
        // only when the set enables it.
        mPaint.setStrokeWidth(dp(0.5f));
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(entry, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    private static Entry findEntry(ILineDataSet set, float x, float y) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == x && e.getY() == y) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Only a tap does anything here: moves are consumed, but there is no drag, pinch or
        // double-tap zoom, unlike MPAndroidChart, whose touch listener handles all of those.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    selectNearest(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the entry nearest to the tap: nearest in x first, then nearest in y among those.
     * Tapping the selected entry again, or a chart without entries, clears the selection.
     */
    private void selectNearest(float touchX, float touchY) {
        if (!prepare(contentArea())) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        // Every entry is a candidate however far it is from the tap, unlike MPAndroidChart, which
        // ignores entries beyond its maximum highlight distance and then selects nothing.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(toPixelX(e.getX()) - touchX);
                float dy = Math.abs(toPixelY(e.getY(), axisOf(set)) - touchY);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    best = e;
                    bestSet = s;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null || (mHighlight != null && mHighlight.getDataSetIndex() == bestSet
                && mHighlight.getX() == best.getX() && mHighlight.getY() == best.getY())) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            invalidate();
            return;
        }
        mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
        if (mMarker != null) {
            mMarker.refreshContent(best, mHighlight);
        }
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(best, mHighlight);
        }
        invalidate();
    }
}
