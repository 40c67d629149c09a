/* Stand-in for MPAndroidChart 3's BarEntry: an x/y value pair for one bar. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
