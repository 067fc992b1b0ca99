// Stand-in for MPAndroidChart's Legend: where a pie chart lists its slice labels beside their
// colours.
package com.github.mikephil.charting.components;

public class Legend {

    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.TOP;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
    private LegendOrientation mOrientation = LegendOrientation.VERTICAL;
    private boolean mDrawInside;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;
    private float mYOffset;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    /** When off, the chart leaves the legend its own column instead of drawing over it. */
    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    /** The space between the legend column and the chart, in dp. */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    /** The extra space between legend rows, in dp. */
    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    /** The space above the first legend row, in dp. */
    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** The stand-in places the legend at the top only. */
    public enum LegendVerticalAlignment {
        TOP
    }

    /** The stand-in places the legend at the right only. */
    public enum LegendHorizontalAlignment {
        RIGHT
    }

    /** The stand-in lists legend entries one under another only. */
    public enum LegendOrientation {
        VERTICAL
    }
}
