// Stand-in for MPAndroidChart's ColorTemplate: ready-made colour lists for chart series.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Holds five fixed lists of five colours each and one fixed blue, as static members of a class
 * that cannot be instantiated.
 */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(250, 200, 160), Color.rgb(250, 240, 150), Color.rgb(190, 230, 160),
            Color.rgb(170, 220, 240), Color.rgb(240, 170, 200)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 60, 110), Color.rgb(250, 150, 40), Color.rgb(245, 215, 70),
            Color.rgb(120, 200, 90), Color.rgb(60, 170, 220)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 120, 20), Color.rgb(40, 150, 70),
            Color.rgb(30, 90, 190), Color.rgb(130, 60, 170)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 225, 230), Color.rgb(150, 200, 210), Color.rgb(110, 160, 180),
            Color.rgb(70, 120, 150), Color.rgb(40, 80, 110)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(180, 150, 200), Color.rgb(150, 180, 220), Color.rgb(160, 210, 190),
            Color.rgb(230, 200, 170), Color.rgb(220, 160, 170)
    };

    private ColorTemplate() {
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
