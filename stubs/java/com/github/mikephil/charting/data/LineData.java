// Stand-in for MPAndroidChart's LineData: the line series a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    /** Sets the value text colour of every series. */
    public void setValueTextColor(int color) {
        for (LineDataSet set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** Sets the value text size of every series, in dp. */
    public void setValueTextSize(float size) {
        for (LineDataSet set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
