/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.RadarEntry;

/**
 * What the radar chart reads from a radar data set to draw it.
 */
public interface IRadarDataSet extends IDataSet<RadarEntry> {

    /** The dash of the outline, or null for a solid line. */
    DashPathEffect getDashPathEffect();
}
