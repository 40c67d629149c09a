/* Stand-in for MPAndroidChart 3's AxisBase: keeps the axis settings, draws nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected float axisMinimum, axisMaximum, granularity = 1f, gridLineWidth = 1f;
    protected int labelCount = 6;
    protected boolean granularityEnabled, centerAxisLabels, drawGridLines = true, drawAxisLine = true, drawLabels = true;
    /**
     * This rounds to a whole number, unlike the library's default formatter, which can show
     * decimal places.
     */
    protected IAxisValueFormatter valueFormatter = (value, axis) -> String.valueOf(Math.round(value));

    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public float getAxisMaximum() { return axisMaximum; }
    /**
     * Any count is kept as given, whereas MPAndroidChart clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public int getLabelCount() { return labelCount; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public float getGridLineWidth() { return gridLineWidth; }
    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
