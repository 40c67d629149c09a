/* Stand-in for MPAndroidChart 3's Chart: the shared base of the chart views; keeps settings, draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart extends View {

    protected XAxis xAxis = new XAxis();
    protected Legend legend = new Legend();
    protected Description description = new Description();
    protected ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected IMarker marker;
    protected OnChartValueSelectedListener selectionListener;
    protected boolean touchEnabled = true;
    protected float extraTopOffset, extraBottomOffset, extraLeftOffset;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setMarker(IMarker marker) { this.marker = marker; }
    public IMarker getMarker() { return marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }
    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return selectionListener; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isTouchEnabled() { return touchEnabled; }

    /**
     * The offset is stored as given, while MPAndroidChart converts it from dp to pixels, so the
     * library's getter returns pixels and this one returns the value passed in.
     */
    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }
    public float getExtraTopOffset() { return extraTopOffset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public float getExtraBottomOffset() { return extraBottomOffset; }
    public void setExtraLeftOffset(float offset) { extraLeftOffset = offset; }
    public float getExtraLeftOffset() { return extraLeftOffset; }

    /** Does nothing: the stand-in does not animate. */
    public void animateY(int durationMillis) {
    }
}
