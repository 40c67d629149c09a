/* Stand-in for MPAndroidChart 3's BarChart: keeps its data and settings, draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends Chart {

    protected BarData data;
    protected YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer leftTransformer = new Transformer();
    protected Transformer rightTransformer = new Transformer();
    protected XAxisRenderer xAxisRenderer;
    protected boolean drawBorders, pinchZoom, scaleEnabled = true, doubleTapToZoom = true, dragEnabled = true,
            autoScaleMinMax, drawBarShadow, drawValueAboveBar = true, fitBars, drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BarData getData() { return data; }
    public BarData getBarData() { return data; }

    /** Rebuilds the legend: one entry per data set, its first colour and its label. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        int n = data.getDataSetCount();
        int[] colors = new int[n];
        String[] labels = new String[n];
        for (int i = 0; i < n; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            // Only the first colour of each set is taken, whereas MPAndroidChart's legend lists
            // each of a set's colours and labels the last one with the set's label.
            colors[i] = set.getColor();
            labels[i] = set.getLabel();
        }
        legend.setEntries(colors, labels);
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // If no data is set, this throws a NullPointerException, where MPAndroidChart throws a
        // RuntimeException asking for data first; the library also calls notifyDataSetChanged
        // afterwards, which this stub skips.
        data.groupBars(fromX, groupSpace, barSpace);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }
    public XAxisRenderer getXAxisRenderer() { return xAxisRenderer; }

    /** Does nothing: the stand-in has no zoom to reset. */
    public void fitScreen() {
    }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public boolean isDrawBordersEnabled() { return drawBorders; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public boolean isPinchZoomEnabled() { return pinchZoom; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoom; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }
    public boolean isAutoScaleMinMaxEnabled() { return autoScaleMinMax; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }
    public void setFitBars(boolean enabled) { fitBars = enabled; }
    public boolean isFitBars() { return fitBars; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public boolean isDrawGridBackgroundEnabled() { return drawGridBackground; }
}
