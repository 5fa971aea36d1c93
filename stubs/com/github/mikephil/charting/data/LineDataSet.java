/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line of the line chart: its entries, colours, circles, fill and highlight look.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private int mFillAlpha = 85;
    /**
     * Starts as null and stays null when null is set; MPAndroidChart starts with its
     * DefaultFillFormatter and falls back to it when given null.
     */
    private IFillFormatter mFillFormatter;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radius) {
        // Kept as given in dp; MPAndroidChart converts the radius to pixels and ignores values
        // below 1.
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }
}
