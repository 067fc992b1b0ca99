// Stand-in for MPAndroidChart's PieData: the one slice set a PieChart draws, and how its values
// are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {

    private final PieDataSet mDataSet;
    private PercentFormatter mValueFormatter;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    /** In dp; applies to the data set. */
    public void setValueTextSize(float size) {
        mDataSet.setValueTextSize(size);
    }

    /** Applies to the data set. */
    public void setValueTextColor(int color) {
        mDataSet.setValueTextColor(color);
    }

    /** Without one, values are written with one decimal. */
    public void setValueFormatter(PercentFormatter formatter) {
        mValueFormatter = formatter;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public PercentFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
