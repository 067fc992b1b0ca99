// Stand-in for MPAndroidChart's YAxis: only the name of the value axis a series is drawn against.
package com.github.mikephil.charting.components;

public class YAxis {

    /** The stand-in's line chart has the left axis only. */
    public enum AxisDependency {
        LEFT
    }
}
