// Stand-in for MPAndroidChart's XAxis: the horizontal axis of a line chart, labels below the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private float mLabelRotationAngle;

    /** In degrees, clockwise. */
    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
