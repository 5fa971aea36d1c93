/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

/**
 * What the line chart reads from a line data set to draw it.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    YAxis.AxisDependency getAxisDependency();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    int getFillAlpha();

    IFillFormatter getFillFormatter();

    int getHighLightColor();

    boolean isHorizontalHighlightIndicatorEnabled();
}
