// Stand-in for MPAndroidChart's Description: whether a chart shows a description. No description
// text can be set, so the charts draw none either way.
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
