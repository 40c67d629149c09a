/* Stand-in for MPAndroidChart 3's MPPointF: a plain x/y point. */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
