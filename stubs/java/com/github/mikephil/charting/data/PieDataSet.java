// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie with their colours and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> mEntries;
    private final String mLabel;
    private boolean mDrawIcons = true;
    private float mSliceSpace;
    private MPPointF mIconsOffset = new MPPointF(0, 0);
    private float mSelectionShift = 18f;
    private List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 9f;

    /** The list is kept, not copied. */
    public PieDataSet(List<PieEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    /** Kept only: the entries carry no icons to draw. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    /** The gap between slices at the rim, in dp. */
    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    /** Kept only, as for setDrawIcons. */
    public void setIconsOffset(MPPointF offset) {
        mIconsOffset = offset;
    }

    /** How far a highlighted slice moves out of the pie, in dp. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    /** Slice i gets colour i, starting over when the slices outnumber the colours. */
    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public List<PieEntry> getEntries() {
        return mEntries;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
