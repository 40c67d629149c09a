/* Stand-in for MPAndroidChart 3's ViewPortHandler: a plain placeholder, handles nothing. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
