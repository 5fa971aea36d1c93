package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Extends the axis label formatter with a per-value choice of whether an icon is shown.
 */
public interface IAxisIconValueFormater extends IAxisValueFormatter {
    /**
     * Tells whether an icon is shown for a value of an axis.
     *
     * @param value the axis value
     * @param axis the axis the icon belongs to
     * @return if an icon is shown for the value.
     */
    boolean showIcon(float value, AxisBase axis);
}
