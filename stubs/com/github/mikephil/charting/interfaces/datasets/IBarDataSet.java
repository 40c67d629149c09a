/* Stand-in for MPAndroidChart 3's IBarDataSet: what a bar data set offers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<Integer> getColors();

    int getColor();

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);
}
