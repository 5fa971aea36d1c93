/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisIconValueFormater;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * A radar (spider web) chart: one spoke per entry index, rings at the y axis label values, one
 * polygon per data set, and the x labels (with the x axis icon where the formatter asks for it)
 * around the web. It takes no touch.
 */
public class RadarChart extends Chart<RadarData> {

    private final YAxis mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Width of the spokes in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    /** Width of the rings in dp. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        int axes = 0;
        float yMin = 0f;
        float yMax = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IRadarDataSet set = mData.getDataSetByIndex(i);
            axes = Math.max(axes, set.getEntryCount());
            if (set.getEntryCount() > 0) {
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
        }
        if (axes == 0) {
            return;
        }
        mYAxis.calculate(yMin, yMax);
        float min = mYAxis.getAxisMinimum();
        float range = mYAxis.getAxisMaximum() - min;

        applyAxisText(mXAxis);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float cx = area.centerX();
        float cy = area.centerY();
        float radius = Math.min(area.width(), area.height()) / 2f - textHeight - dp(mXAxis.getYOffset());
        if (radius <= 0) {
            return;
        }
        float slice = 360f / axes;

        // spokes
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        // Spokes take the full opacity of the web colour here; MPAndroidChart also applies a web
        // alpha to the web lines, 150 by default, which this stub does not have.
        mPaint.setColor(mWebColor);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        for (int i = 0; i < axes; i++) {
            float[] p = point(cx, cy, radius, slice * i);
            canvas.drawLine(cx, cy, p[0], p[1], mPaint);
        }
        // rings
        mPaint.setColor(mWebColorInner);
        mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
        for (float v : mYAxis.getLabelValues()) {
            float r = (v - min) / range * radius;
            if (r <= 0) {
                continue;
            }
            canvas.drawPath(polygon(cx, cy, axes, slice, r, null, 0f, 0f), mPaint);
        }
        // data sets
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IRadarDataSet set = mData.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path shape = polygon(cx, cy, set.getEntryCount(), slice, radius, set, min, range);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                // Fills with the line colour at a fixed alpha of 85. MPAndroidChart instead fills
                // with the set's own fill colour and fill alpha, whose defaults are a colour of
                // their own and 85.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(shape, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(shape, mPaint);
            mPaint.setPathEffect(null);
            if (mData.isDrawValuesEnabled()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry e = set.getEntryForIndex(i);
                    float[] p = point(cx, cy, (e.getY() - min) / range * radius, slice * i);
                    drawValue(canvas, e.getY(), p[0], p[1]);
                }
            }
        }
        // y labels along the first spoke
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            applyAxisText(mYAxis);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float[] values = mYAxis.getLabelValues();
            int count = mYAxis.isDrawTopYLabelEntryEnabled() ? values.length : values.length - 1;
            for (int i = 0; i < count; i++) {
                float[] p = point(cx, cy, (values[i] - min) / range * radius, 0f);
                canvas.drawText(mYAxis.getFormattedLabel(values[i]), p[0] + dp(mYAxis.getXOffset()), p[1], mTextPaint);
            }
        }
        // x labels around the web
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            drawXLabels(canvas, cx, cy, radius + textHeight / 2 + dp(mXAxis.getYOffset()), axes, slice, fm);
        }
    }

    private void drawXLabels(Canvas canvas, float cx, float cy, float labelRadius, int axes, float slice,
                             Paint.FontMetrics fm) {
        applyAxisText(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textHeight = fm.descent - fm.ascent;
        Drawable icon = mXAxis.getIcon();
        boolean iconFormatter = mXAxis.getValueFormatter() instanceof IAxisIconValueFormater;
        for (int i = 0; i < axes; i++) {
            String label = mXAxis.getFormattedLabel(i);
            float[] p = point(cx, cy, labelRadius, slice * i);
            float x = p[0] + dp(mXAxis.getXOffset()) * (float) Math.sin(Math.toRadians(slice * i));
            float baseline = p[1] - (fm.ascent + fm.descent) / 2;
            canvas.drawText(label, x, baseline, mTextPaint);
            if (icon != null && iconFormatter
                    && ((IAxisIconValueFormater) mXAxis.getValueFormatter()).showIcon(i, mXAxis)) {
                int size = (int) textHeight;
                int left = (int) (x - mTextPaint.measureText(label) / 2 - size - dp(2));
                int top = (int) (p[1] - size / 2f);
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(canvas);
            }
        }
    }

    /** The point at distance r from the centre on the spoke at angle degrees clockwise from the top. */
    private static float[] point(float cx, float cy, float r, float angle) {
        double rad = Math.toRadians(angle - 90);
        return new float[]{cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad))};
    }

    /**
     * A closed polygon over n spokes: at distance r on every spoke when set is null, else at each
     * entry's value scaled into r.
     */
    private static Path polygon(float cx, float cy, int n, float slice, float r, IRadarDataSet set,
                                float min, float range) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float dist = set == null ? r : Math.max(0f, (set.getEntryForIndex(i).getY() - min) / range * r);
            float[] p = point(cx, cy, dist, slice * i);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        path.close();
        return path;
    }
}
