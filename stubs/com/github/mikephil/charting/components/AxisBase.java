/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Settings shared by the x and y axes, and the range and label values the chart works out
 * from its data before drawing. Sizes are in dp.
 */
public abstract class AxisBase {

    private boolean mEnabled = true;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;
    private float mAxisLineWidth = 1f;
    private float mGranularity = 0f;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private float mXOffset = 5f;
    private float mYOffset = 5f;
    private float mSpaceMin = 0f;
    private DashPathEffect mGridDashPathEffect;
    private IAxisValueFormatter mValueFormatter;

    private boolean mCustomMin = false;
    private boolean mCustomMax = false;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;
    private float[] mLabelValues = new float[0];

    /** Share of the data range added below and above the data (0.1 = 10%); 0 for the x axis. */
    protected float mSpacePercent = 0f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    public void setXOffset(float offset) {
        mXOffset = offset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** Extra room before the smallest value, in axis units. */
    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    /** Draws the grid lines dashed: dashes and gaps in pixels, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label text for a value: the set formatter's, or the number itself. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return formatNumber(value);
    }

    /** The set formatter, or null. */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /** The set minimum, or the one worked out from the data at the last draw. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** The set maximum, or the one worked out from the data at the last draw. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** The values labels and grid lines are drawn at, as of the last calculate(). */
    public float[] getLabelValues() {
        return mLabelValues;
    }

    /**
     * Works out the axis range from the data range (a set minimum or maximum wins) and the label
     * values inside it.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (min > max) { // no data
            min = 0f;
            max = 1f;
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        if (!mCustomMin) {
            mAxisMinimum = min - mSpaceMin - range * mSpacePercent;
        }
        if (!mCustomMax) {
            mAxisMaximum = max + range * mSpacePercent;
        }
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
        computeLabels();
    }

    private void computeLabels() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        if (mForceLabels) {
            mLabelValues = new float[mLabelCount];
            float step = (max - min) / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) {
                mLabelValues[i] = min + step * i;
            }
            return;
        }
        double step = niceStep((max - min) / mLabelCount);
        if (mGranularity > 0 && step < mGranularity) {
            step = mGranularity;
        }
        double first = Math.ceil(min / step) * step;
        int n = 0;
        for (double v = first; v <= max + step * 1e-4; v += step) {
            n++;
        }
        mLabelValues = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + step * i;
            mLabelValues[i] = Math.abs(v) < step * 1e-6 ? 0f : (float) v;
        }
    }

    /** Rounds a raw step up to 1, 2, 5 or 10 times a power of ten. */
    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    /** A whole number without decimals, anything else with one decimal. */
    public static String formatNumber(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) Math.rint(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
