// Stand-in for MPAndroidChart's LineDataSet: one line series with its label and drawing settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private boolean mDrawValues = true;
    private int mFillAlpha = 85;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 9f;

    /** The list is kept, not copied. */
    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    /** Kept only: the stand-in's line chart has one (left) value axis. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** Kept only: the area under the line is not filled. */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor() {
        return mColor;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
