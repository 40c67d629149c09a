/* Stand-in for MPAndroidChart 3's BarDataSet: keeps entries, label and colours, draws nothing. */
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColor(int color) {
        // A new list replaces the old one, so a list taken earlier from getColors keeps the old
        // colours; MPAndroidChart refills the same list.
        colors = new ArrayList<>();
        colors.add(color);
    }

    /** Resolves each colour resource id with the context. */
    public void setColors(int[] colorResIds, Context context) {
        colors = new ArrayList<>();
        for (int id : colorResIds) {
            colors.add(context.getResources().getColor(id));
        }
    }

    @Override public List<Integer> getColors() { return colors; }
    @Override public int getColor() { return colors.get(0); }
    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public BarEntry getEntryForIndex(int index) { return entries.get(index); }
}
