/* Stand-in for MPAndroidChart 3's BarData: keeps the data sets and value settings, draws nothing. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private IValueFormatter valueFormatter;
    private boolean drawValues = true;
    private Typeface valueTypeface;
    private float valueTextSize;

    public BarData(IBarDataSet... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public IBarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }

    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }
    public void setValueFormatter(IValueFormatter f) { valueFormatter = f; }
    public IValueFormatter getValueFormatter() { return valueFormatter; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setValueTypeface(Typeface tf) { valueTypeface = tf; }
    public Typeface getValueTypeface() { return valueTypeface; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /** Places the i-th entry of every set side by side in group i, starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With zero or one data set this stub still places the bars, whereas MPAndroidChart throws
        // a RuntimeException unless at least two sets are held.
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        int groups = 0;
        for (IBarDataSet set : dataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        for (int i = 0; i < groups; i++) {
            float groupStart = fromX + i * groupWidth;
            for (int j = 0; j < dataSets.size(); j++) {
                IBarDataSet set = dataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(groupStart + groupSpace / 2f + j * (barWidth + barSpace)
                            + barSpace / 2f + barWidth / 2f);
                }
            }
        }
    }
}
