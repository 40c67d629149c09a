/* Stand-in for MPAndroidChart 3's Transformer: a plain placeholder, transforms nothing. */
package com.github.mikephil.charting.utils;

public class Transformer {
}
