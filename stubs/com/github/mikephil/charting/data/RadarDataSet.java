/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * A polygon of the radar chart: its entries (one per axis), colour, outline and fill.
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    private boolean mDrawHighlightCircle = false;
    private boolean mDrawHighlightIndicators = true;
    private DashPathEffect mDashPathEffect;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    /** Kept for a highlighted value; the radar chart here takes no touch, so nothing is highlighted. */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircle = enabled;
    }

    /** Kept for a highlighted value; the radar chart here takes no touch, so nothing is highlighted. */
    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    /** Draws the outline dashed: dashes and gaps in pixels, starting at phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }
}
