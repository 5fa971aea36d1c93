/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of one chart and how their values are printed.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> mDataSets;
    private boolean mDrawValues = true;
    private float mValueTextSize = 10f;
    private int mValueTextColor = Color.BLACK;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** Called after the entries of a data set changed; the charts read the ranges when they draw. */
    public void notifyDataChanged() {
    }

    /** Whether each value is printed beside its point. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Size of printed values in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Number of entries of all data sets together. */
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
