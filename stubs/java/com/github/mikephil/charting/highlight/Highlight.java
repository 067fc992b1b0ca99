// Stand-in for MPAndroidChart's Highlight: which entry of a chart is highlighted, by its index.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;

    public Highlight(float x) {
        mX = x;
    }

    public float getX() {
        return mX;
    }
}
