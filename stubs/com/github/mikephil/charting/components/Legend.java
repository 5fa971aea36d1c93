/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.components;

/**
 * The legend: one form and label per data set, laid out as set here. Sizes are in dp.
 */
public class Legend {

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    /** LINE: a short line; LINE_CIRCLE: a short line with a dot in its middle. */
    public enum LegendForm {
        LINE, LINE_CIRCLE
    }

    private boolean mEnabled = true;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private LegendForm mForm = LegendForm.LINE;
    private float mFormLineWidth = 3f;
    private float mFormSize = 8f;
    private float mYOffset = 3f;
    private boolean mDrawInside = false;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    /** Distance from the top or bottom edge of the chart. */
    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** Inside: drawn over the chart area; otherwise the chart area makes room for it. */
    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }
}
