// Stand-in for MPAndroidChart's MPPointF: an x/y offset.
package com.github.mikephil.charting.utils;

public class MPPointF {

    private final float mX;
    private final float mY;

    public MPPointF(float x, float y) {
        mX = x;
        mY = y;
    }
}
