/*
 * Drives the home screen's dashboard fragment under Robolectric and checks what it draws in three
 * cases: from a cached dashboard, from an empty cache, and after a pull to refresh that either
 * succeeds or meets a server error. The helper home caches DASHBOARD before building MainActivity,
 * and it returns only after the dir counter reads 7, so each test that calls it starts from those
 * cached numbers. pull fires the refresh listener directly. The refresh tests then read the cache
 * back through SecurePreferences to tell whether the server's reply replaced it. The last test
 * follows the three tiles and the settings menu item to the activities they start.
 */
package com.tordanix.utility.fragments;

import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.reelapp.R;
import com.tordanix.utility.AppTestCase;
import com.tordanix.utility.MainActivity;
import com.tordanix.utility.SettingsActivity;
import com.tordanix.utility.helper.SecurePreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DashboardFragmentTest extends AppTestCase {

    private MainActivity home() {
        // The cache is written before the activity is built, so the first draw can use it; the
        // wait below confirms that dir reached the cached 7.
        cacheDashboard(DASHBOARD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "7".equals(text(activity, R.id.dir)));
        return activity;
    }

    /**
     * Pulls to refresh: the spinner shows, and the fragment's listener runs.
     */
    private static SwipeRefreshLayout pull(MainActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        swipe.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from the layout's private mListener field and invoked by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawsTheCachedCountersLegendAndCharts() {
        MainActivity activity = home();
        assertEquals("8", text(activity, R.id.idm));
        assertEquals("9", text(activity, R.id.csr));

        LinearLayout legend = activity.findViewById(R.id.c_legend_in);
        String[] labels = {"Negative", "Positive", "Neutral"};
        assertEquals(3, legend.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each legend row is a LinearLayout whose child at index 1 holds the label text, in
            // the order Negative, Positive, Neutral.
            assertEquals(labels[i], ((TextView) ((LinearLayout) legend.getChildAt(i)).getChildAt(1)).getText().toString());
        }

        BarChart chart = activity.findViewById(R.id.chart);
        BarData groups = chart.getBarData();
        assertEquals(3, groups.getDataSetCount());
        assertEquals(2, groups.getDataSetByIndex(0).getEntryCount());
        assertEquals(5f, groups.getDataSetByIndex(1).getEntryForIndex(1).getY(), 0f);
        // Two x positions (0 and 1) are drawn, so the axis ends at 2; the tolerance covers float
        // rounding.
        assertEquals(2f, chart.getXAxis().getAxisMaximum(), 1e-4f);
        assertEquals("Daily\nPost Weekend", chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
        assertEquals("Nation", chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));
        DashboardFragment.CustomXAxisRenderer renderer = (DashboardFragment.CustomXAxisRenderer) chart.getXAxisRenderer();
        // Draws both labels through the custom renderer on a bare Canvas: the two-line label at 0
        // and the one-line label at 1. This runs each label path and only requires that no
        // exception is thrown.
        for (int i = 0; i < 2; i++) {
            renderer.drawLabel(new Canvas(), chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()), i, 0, new MPPointF(0.5f, 0), 0);
        }

        HorizontalBarChart categories = activity.findViewById(R.id.horiz_chart);
        IBarDataSet bars = categories.getBarData().getDataSetByIndex(0);
        // The first category holds 11 and the rest hold 1 to 8 in order; the formatter names index
        // 5 Sports.
        float[] values = {11, 1, 2, 3, 4, 5, 6, 7, 8};
        assertEquals(9, bars.getEntryCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(values[i], bars.getEntryForIndex(i).getY(), 0f);
        }
        assertEquals("Sports", categories.getXAxis().getValueFormatter().getFormattedValue(5, categories.getXAxis()));
    }

    @Test
    public void withoutACachedDashboardTheCategoriesDrawAsZero() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HorizontalBarChart categories = activity.findViewById(R.id.horiz_chart);
        // With nothing cached, the chart data is not there right away, so the test waits for it
        // before reading the nine zero bars.
        waitFor(() -> categories.getBarData() != null);
        IBarDataSet bars = categories.getBarData().getDataSetByIndex(0);
        assertEquals(9, bars.getEntryCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(0f, bars.getEntryForIndex(i).getY(), 0f);
        }
        assertEquals("0", text(activity, R.id.dir));
    }

    @Test
    public void pullToRefreshCachesAndDrawsTheServersNumbers() throws Exception {
        storeClient();
        MainActivity activity = home();
        pull(activity);

        // The server's counters 5, 4 and 3 replace the cached 7, 8 and 9.
        waitFor(() -> "5".equals(text(activity, R.id.dir)));
        assertEquals("4", text(activity, R.id.idm));
        assertEquals("3", text(activity, R.id.csr));
        // Opens the same Graph_Data store the fragment caches into; its json entry must now be the
        // server's reply, which shows as mentions.csr_m being 3.
        String cached = new SecurePreferences(app, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("json");
        assertEquals("3", new JSONObject(cached).getJSONObject("mentions").getString("csr_m"));
        // The first grouped data set now has six entries, against two from the cached dashboard.
        assertEquals(6, ((BarChart) activity.findViewById(R.id.chart)).getBarData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void aServerErrorOnRefreshKeepsTheCachedNumbers() throws Exception {
        storeClient();
        MainActivity activity = home();
        breakServer();
        SwipeRefreshLayout swipe = pull(activity);

        // The spinner turning off marks the failed refresh as finished. Only after that does the
        // check mean anything: the cache must still equal DASHBOARD and the screen must still show
        // 7 and 11.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(DASHBOARD, new SecurePreferences(app, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("json"));
        assertEquals("7", text(activity, R.id.dir));
        assertEquals(11f, ((HorizontalBarChart) activity.findViewById(R.id.horiz_chart)).getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void tilesOpenTheirCategoryAndTheMenuOpensSettings() {
        MainActivity activity = home();
        // tiles and codes are parallel arrays: tile i must start SearchActivity with a data extra
        // equal to codes[i].
        int[] tiles = {R.id.rec, R.id.rec2, R.id.rec3};
        String[] codes = {"dm", "im", "cm"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(codes[i], started.getStringExtra("data"));
        }
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
