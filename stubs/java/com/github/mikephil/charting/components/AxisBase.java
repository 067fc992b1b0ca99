// Stand-in for MPAndroidChart's AxisBase: the settings an axis holds for placing and writing its
// labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {

    private float mAxisMinimum = Float.NaN;
    private float mGranularity;
    private IAxisValueFormatter mValueFormatter;

    /** Without it the axis starts at the smallest value drawn. */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The step between labels; without it the chart picks a step. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /** Without one, labels are the plain numbers. */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** NaN when not set. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** 0 when not set. */
    public float getGranularity() {
        return mGranularity;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
