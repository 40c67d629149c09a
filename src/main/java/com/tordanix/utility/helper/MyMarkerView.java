/*
 * Chart marker that shows the highlighted entry's y value as a whole number with a unit label
 * under it, and draws centred above the touched point.
 */
package com.tordanix.utility.helper;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.reelapp.R;

public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvContent2;

    public MyMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);

        tvContent = findViewById(R.id.tvContent);
        tvContent2 = findViewById(R.id.tvContent2);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Bar entries are labelled "mentions"; every other kind of entry is labelled "people".
        if (e instanceof BarEntry) {

            BarEntry be = (BarEntry) e;
            // Formats with zero decimal digits and a thousands separator.
            tvContent.setText(Utils.formatNumber(be.getY(), 0, true));
            tvContent2.setText("mentions");

        } else {
            tvContent.setText(Utils.formatNumber(e.getY(), 0, true));
            tvContent2.setText("people");
        }

        // The superclass call re-measures and lays out the marker after the text has changed.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
