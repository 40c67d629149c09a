/*
 * Shows a media-mentions dashboard built from one JSON document cached in SecurePreferences.
 * ParseClass parses that JSON on a background thread into fields: three mention counters, tone
 * entries for each publication, and nine category averages. Its onPostExecute calls putData on the
 * UI thread, which fills the grouped bar chart, the custom legend, the counters and the horizontal
 * category chart. A swipe-to-refresh runs Reload, which posts local details to a server, replaces
 * the cached JSON on success and then runs ParseClass again. The firstLoad and loading flags
 * decide where ParseClass reads from, whether legend rows are added, and whether a new refresh may
 * start.
 */
package com.tordanix.utility.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.reelapp.R;
import com.tordanix.utility.App;
import com.tordanix.utility.FunctionHelper;
import com.tordanix.utility.ProjectRepository;
import com.tordanix.utility.SettingsActivity;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.AppExecutors;
import com.tordanix.utility.helper.MyMarkerView;
import com.tordanix.utility.helper.SecurePreferences;
import com.tordanix.utility.helper.ServerAddress;
import com.tordanix.utility.helper.ToolbarListener;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three counter tiles share this fragment as their click listener, so onClick tells them apart
 * by view id.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private Typeface tf;
    LinearLayout legendLayout, dir_layout, idm_layout, csr_layout;
    private AppExecutors executors;
    private AppDatabase mDb;
    String fetch_results;
    String fetch_json_list;
    /**
     * Stays null until putData runs, and addCategoryData indexes it, so putData must run before
     * horizontalChartAVE.
     */
    public float[] categoryValues = null;
    /**
     * Raw strings, in categoryNames order, that ParseClass fills from the "categories" section and
     * putData parses to floats.
     */
    public List<String> ave_stories_list = new ArrayList<String>();
    public String data = null;
    /**
     * Start at "0" and are shown as is. A refresh whose JSON lacks a "mentions" section keeps the
     * previous values.
     */
    public String directMentions = "0", indirectMentions = "0", csrMentions = "0";
    TextView idmView, dirView;
    TextView csrView = null;
    String mentionsTitle = "Mentions ";
    String categoriesTitle = "Stories by Category";
    private String chartTitle;
    /**
     * The three tone lists are keyed by publication index x, so an entry at x = n belongs to the
     * label xAxisValues[n].
     */
    List<BarEntry> negativeSet = new ArrayList<>();
    List<BarEntry> positiveSet = new ArrayList<>();
    List<BarEntry> neutralSet = new ArrayList<>();
    ArrayList<String> xAxisValues = new ArrayList<>();
    List<String> categoryLabels = new ArrayList<String>();
    String date;
    HorizontalBarChart h_chart;
    BarChart barChart;
    /**
     * False while a Reload is running. The swipe listener starts a refresh only when it is true,
     * and Reload.onPostExecute sets it back.
     */
    boolean loading = true;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Set to false by Reload.onPreExecute. After that, ParseClass reads the preferences instead of
     * fetch_json_list and no legend rows are added.
     */
    private boolean firstLoad = true;

    /**
     * The fixed order of the nine categories. It matches the order of keys read in ParseClass, and
     * its length sizes categoryValues and the horizontal chart.
     */
    private String[] categoryNames = {"News", "Notices", "Interviews", "Features", "Commentary", "Sports", "Business", "Letters", " Scrollbar"};

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Marks the first load so ParseClass parses fetch_json_list and putData builds the legend
        // once.
        firstLoad = true;
        setHasOptionsMenu(true);
        // The executors and the database are used only by Reload, to build the request body.
        executors = ((App) App.getContext()).getExecutors();
        mDb = ((App) App.getContext()).getDatabase();
        SecurePreferences preferences = new SecurePreferences(context, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true);
        // The cached JSON is read on the UI thread here, and the first ParseClass run parses this
        // string.
        fetch_json_list = preferences.getString("json");
        SimpleDateFormat sdf = new SimpleDateFormat("LLL d, yyyy", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        date = sdf.format(new Date());
        // Assigned here because onViewCreated, which runs after onCreateView, puts it in the chart
        // title view.
        chartTitle = mentionsTitle + "( Last 7 days )";
        View view = inflater.inflate(R.layout.dashboard, container, false);
        dir_layout = view.findViewById(R.id.rec);
        idm_layout = view.findViewById(R.id.rec2);
        csr_layout = view.findViewById(R.id.rec3);
        dir_layout.setOnClickListener(this);
        idm_layout.setOnClickListener(this);
        csr_layout.setOnClickListener(this);
        // onPostExecute is posted to the main thread after onViewCreated has already run, so
        // putData finds barChart, the text views and swipeLayout assigned.
        new ParseClass().execute("");
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the host activity's inflater, not the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.activity_log_in, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each selection counts as consumed, but only the settings
        // item does anything.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(context, SettingsActivity.class));
                break;
        }
        return true;
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // The title is set only when the host activity implements ToolbarListener; other hosts are
        // left unchanged.
        if (c instanceof ToolbarListener) {
            ((ToolbarListener) c).setTitle("Dashboard");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView c_title = view.findViewById(R.id.c_title);
        c_title.setText(chartTitle);
        TextView cf_title = view.findViewById(R.id.cf_title);
        cf_title.setText(categoriesTitle);
        barChart = view.findViewById(R.id.chart);
        // Zoom, drag and scaling are switched off so the grouped bars stay fixed. putData later
        // turns touch on so taps can still show the marker.
        barChart.setDrawBorders(false);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setAutoScaleMinMaxEnabled(false);
        barChart.notifyDataSetChanged();
        // The marker shows a popup for a tapped bar. Its content comes from MyMarkerView.
        MyMarkerView mv = new MyMarkerView(getActivity());
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        legendLayout = view.findViewById(R.id.c_legend_in);
        YAxis yAxis2 = barChart.getAxisRight();
        yAxis2.setDrawGridLines(false);
        // Both y axes start at 0 so every bar rises from the same baseline.
        yAxis2.setAxisMinimum(0);
        YAxis yAxis1 = barChart.getAxisLeft();
        yAxis1.setDrawGridLines(false);
        yAxis1.setAxisMinimum(0);
        h_chart = view.findViewById(R.id.horiz_chart);
        dirView = view.findViewById(R.id.dir);
        idmView = view.findViewById(R.id.idm);
        csrView = view.findViewById(R.id.csr);
        swipeLayout = view.findViewById(R.id.swipe);
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // With a connection, a refresh starts only if none is running; otherwise the spinner stays
        // until the running Reload reaches putData, which stops it. With no connection, the
        // spinner is stopped at once and a toast is shown.
        swipeLayout.setOnRefreshListener(() -> {
            if (FunctionHelper.checkInternetConnection()) {
                if (loading) {
                    refreshContent();
                }
            } else {
                swipeLayout.setRefreshing(false);
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "Network Error !", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Parses the cached JSON off the UI thread. Its onPostExecute hands the filled fields to
     * putData on the UI thread.
     */
    private class ParseClass extends AsyncTask<String, Integer, String> {

        JSONObject jObject;

        @Override
        protected String doInBackground(String... texts) {
            try {
                // On first load the string read in onCreateView is parsed. Later runs read the
                // preferences again, because Reload has just replaced the stored JSON.
                if (firstLoad) {
                    jObject = new JSONObject(fetch_json_list);
                } else {
                    SecurePreferences preferences = new SecurePreferences(context, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true);
                    fetch_results = preferences.getString("json");
                    jObject = new JSONObject(fetch_results);
                }
                // All lists are emptied before refilling, so a refresh replaces the chart data
                // instead of adding to it. categoryLabels is cleared here even though
                // addCategoryData is what fills it.
                xAxisValues.clear();
                categoryLabels.clear();
                positiveSet.clear();
                negativeSet.clear();
                neutralSet.clear();
                ave_stories_list.clear();
                Iterator<String> sections = jObject.keys();
                // x goes up by one per publication, so all tones of the n-th publication share x =
                // n. For example, "Daily Star" gets 0 and "Weekly" gets 1.
                float x = 0;
                while (sections.hasNext()) {
                    String jsonKey = sections.next();
                    JSONObject section = jObject.getJSONObject(jsonKey);
                    // Top-level keys other than these three are ignored.
                    switch (jsonKey) {
                        case "mentions":
                            // The counts are kept as strings and shown in the tiles exactly as
                            // received.
                            directMentions = section.getString("dir_m");
                            indirectMentions = section.getString("ind_m");
                            csrMentions = section.getString("csr_m");
                            break;
                        case "publication_mentions":
                            Iterator<String> keys = section.keys();

                            while (keys.hasNext()) {
                                String publication = keys.next();
                                String publicationJson = section.getString(publication);
                                // The label is trimmed first, then its first space becomes a
                                // newline, so "The Daily Star" becomes "The\nDaily Star" and
                                // CustomXAxisRenderer draws it on two lines.
                                publication = publication.trim().replaceFirst(" ", "\n");
                                xAxisValues.add(publication);
                                JSONObject publicationCounts = new JSONObject(publicationJson);
                                // Tone names are matched by name, so their order in the object
                                // does not matter. A publication without, say, "pos" gets no
                                // positive entry at its x.
                                JSONArray tones = publicationCounts.names();
                                for (int k = 0; k < tones.length(); k++) {
                                    String tone = tones.getString(k);
                                    // String.valueOf accepts both numeric and string JSON values
                                    // before parseFloat. A non-numeric count throws and ends the
                                    // whole parse.
                                    String count = String.valueOf(publicationCounts.get(tone));
                                    switch (tone) {
                                        case "neg":
                                            negativeSet.add(new BarEntry(x, Float.parseFloat(count)));
                                            break;
                                        case "pos":
                                            positiveSet.add(new BarEntry(x, Float.parseFloat(count)));
                                            break;
                                        case "net":
                                            neutralSet.add(new BarEntry(x, Float.parseFloat(count)));
                                            break;
                                    }
                                }
                                x++;
                            }
                            break;
                        // The nine values are added in the same order as categoryNames, so index
                        // i of ave_stories_list belongs to the category label categoryNames[i].
                        case "categories":
                            ave_stories_list.add(section.getString("nws"));
                            ave_stories_list.add(section.getString("not"));
                            ave_stories_list.add(section.getString("int"));
                            ave_stories_list.add(section.getString("fts"));
                            ave_stories_list.add(section.getString("cmt"));
                            ave_stories_list.add(section.getString("spt"));
                            ave_stories_list.add(section.getString("biz"));
                            ave_stories_list.add(section.getString("let"));
                            ave_stories_list.add(section.getString("scr"));
                            break;
                    }
                }
            } catch (Exception e) {
                // After a failure the lists keep whatever was added before it, and onPostExecute
                // still calls putData with that partial data.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result string is null and unused; putData reads the fields directly.
            putData();
        }
    }


    /**
     * Formats bar values with thousands grouping, so 12345.6 becomes "12,346". Zero or negative
     * values become an empty string. getDataSet installs it but turns value drawing off.
     */
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (value > 0) {
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Installed by putData on the grouped bar chart, so publication labels with a newline appear
     * as two lines.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        private CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        /**
         * Splits the label on newlines and draws the first two parts, the second one text-height
         * lower. A one-word label has no newline, so it is drawn as one line.
         */
        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String[] lines = formattedLabel.split("\n");
            Utils.drawXAxisValue(c, lines[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
            if (lines.length > 1)
                Utils.drawXAxisValue(c, lines[1], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);

        }
    }

    /**
     * The sets are added in the order negative, positive, neutral. That order sets the bar order
     * inside each group and the legend colors and labels that onLegend reads as indices 0, 1 and
     * 2.
     */
    private BarData getDataSet() {
        BarDataSet barDataSet1 = new BarDataSet(negativeSet, "Negative");
        barDataSet1.setColor(Color.rgb(244, 67, 54));

        BarDataSet barDataSet2 = new BarDataSet(positiveSet, "Positive");
        barDataSet2.setColor(Color.rgb(66, 189, 65));

        BarDataSet barDataSet3 = new BarDataSet(neutralSet, "Neutral");
        barDataSet3.setColor(Color.rgb(52, 152, 219));

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueFormatter(new MyValueFormatter());
        barData.setDrawValues(false);
        barData.setValueTypeface(tf);
        return barData;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void putData() {
        // Stops the refresh spinner on both the first draw and every later reload.
        swipeLayout.setRefreshing(false);
        // The number of publications, which is also the number of bar groups.
        int size = xAxisValues.size();
        // Two-line x-axis labels
        CustomXAxisRenderer customXAxisRenderer = new CustomXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(YAxis.AxisDependency.LEFT));
        barChart.setXAxisRenderer(customXAxisRenderer);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        // Centered labels fall in the middle of each group instead of on its left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(size);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));

        barChart.getDescription().setEnabled(false);
        barChart.setExtraBottomOffset(20f);
        barChart.setTouchEnabled(true);
        barChart.animateY(2200);
        barChart.setData(getDataSet());
        // Group width is 3 × (0.16 + 0.1) + 0.22 = 1.0, so each group fills exactly one x unit.
        // The axis then ends at size, and group n covers [n, n+1] under label n. Changing these so
        // the sum is not 1 moves labels off their groups.
        float barSpace = 0.1f;
        float barWidth = 0.16f;
        float groupSpace = 0.22f;
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getXAxis().setAxisMinimum(0);
        barChart.getXAxis().setAxisMaximum(0 + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * size);
        // groupBars must run after setData and after the bar width is set, because it repositions
        // the entries that are already in the chart data.
        barChart.groupBars(0, groupSpace, barSpace);
        barChart.invalidate();
        // firstLoad is true only for the first draw after onCreateView, so the custom legend rows
        // are added to legendLayout once and not duplicated on each refresh.
        if (firstLoad)
            onLegend();
        // The tiles show the raw strings taken from the "mentions" section.
        dirView.setText(directMentions);
        idmView.setText(indirectMentions);
        csrView.setText(csrMentions);
        String[] ave_stories_arr = new String[ave_stories_list.size()];
        ave_stories_list.toArray(ave_stories_arr);
        // One slot per category of categoryNames. Categories missing from the JSON, and a value
        // that does not parse with all later ones, stay at 0.
        try {
            // One slot per category of categoryNames.
            categoryValues = new float[categoryNames.length];
            for (int i = 0; i < ave_stories_arr.length; i++) {
                float value = Float.parseFloat(ave_stories_arr[i]);
                // Rounds to three decimals: 2.34567 → 2345.67 → 2346 → 2.346.
                value = Math.round(value * 1000f) / 1000f;
                categoryValues[i] = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        horizontalChartAVE();
    }

    public void refreshContent() {
        // Cleared before the task starts, so further swipes are ignored until Reload.onPostExecute
        // sets it back to true.
        loading = false;
        new Reload().execute("");
    }


    public void horizontalChartAVE() {
        // Sets the chart data first; the axis and listener setup below then works on the new data.
        addCategoryData();
        h_chart.setDrawBarShadow(false);
        h_chart.setDrawValueAboveBar(false);

        h_chart.setExtraTopOffset(20);
        h_chart.setExtraLeftOffset(10);
        h_chart.setPinchZoom(false);
        h_chart.setScaleEnabled(false);
        h_chart.getDescription().setEnabled(false);
        h_chart.setPinchZoom(false);
        h_chart.setDoubleTapToZoomEnabled(false);
        h_chart.setDragEnabled(false);
        h_chart.setAutoScaleMinMaxEnabled(true);
        h_chart.fitScreen();
        h_chart.setFitBars(true);
        h_chart.setDrawGridBackground(false);

        // The typeface is loaded from assets on each call and stored in tf, where getDataSet and
        // addCategoryData also read it.
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
        XAxis xValues = h_chart.getXAxis();
        YAxis y = h_chart.getAxisLeft();
        y.setEnabled(true);
        // The left axis is the value axis of a horizontal bar chart, so it starts at 0 and shows
        // light grid lines. The right axis is hidden.
        y.setAxisMinimum(0);
        y.setTypeface(tf);
        y.setDrawAxisLine(true);
        y.setDrawGridLines(true);
        y.setGridLineWidth(0.3f);
        YAxis yAxis = h_chart.getAxisRight();
        yAxis.setEnabled(false);
        yAxis.setAxisMinimum(0);
        yAxis.setTypeface(tf);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(false);
        h_chart.animateY(2200);
        // A tap shows the rounded value and its category. For example, y = 4.6 at x = 5 gives "5
        // Sports Stories".
        h_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                // The label is found through the x-axis formatter set below, so it always matches
                // what the axis shows.
                String category = h_chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), h_chart.getXAxis());
                Toast.makeText(getActivity(), Math.round(e.getY()) + " " + category + " Stories", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {
            }
        });
        xValues.setPosition(XAxis.XAxisPosition.BOTTOM);
        xValues.setTypeface(tf);
        xValues.setDrawAxisLine(true);
        xValues.setDrawGridLines(true);
        xValues.setGranularityEnabled(true);
        xValues.setGranularity(1f);
        xValues.setGridLineWidth(0.3f);
        // One label per category, so all nine names can appear.
        xValues.setLabelCount(categoryLabels.size());
        xValues.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to an index into categoryLabels, so granularity 1 keeps it
                // on whole category positions.
                return categoryLabels.get((int) value);
            }
        });
        Legend legend = h_chart.getLegend();
        // The built-in legend is off because the single data set has an empty label and a
        // different color for each bar.
        legend.setEnabled(false);
        h_chart.invalidate();
    }

    public void addCategoryData() {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Reads categoryValues at every index of categoryNames. putData sizes categoryValues to
        // categoryNames, so categories missing from the cached JSON draw as 0.
        for (int i = 0; i < categoryNames.length; i++) {
            yVals1.add(new BarEntry(i, categoryValues[i]));
            // categoryLabels is appended to here and emptied only at the start of
            // ParseClass.doInBackground, so each parse/draw cycle yields one set of nine labels.
            categoryLabels.add(categoryNames[i]);
        }
        // Nine entries at x = 0…8, one for each category.
        BarDataSet dataSet = new BarDataSet(yVals1, "");
        // With a Context, each resource id is resolved to a color, and bars take colors by index,
        // so the nine bars use the first nine of the thirteen.
        dataSet.setColors(new int[]{R.color.a, R.color.b, R.color.c, R.color.d, R.color.e, R.color.f, R.color.g, R.color.h, R.color.i, R.color.j, R.color.k, R.color.l, R.color.m}, context);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(tf);
        // A width of 0.65 leaves a 0.35 gap between neighboring category bars.
        data.setBarWidth(0.65f);
        data.setDrawValues(false);
        h_chart.setData(data);
    }

    @Override
    public void onClick(View v) {
        // Each tile opens SearchActivity with a two-letter code in the "data" extra. The code is
        // also stored in the data field. Views with other ids start nothing.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        switch (v.getId()) {
            case R.id.rec:
                data = "dm";
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            case R.id.rec2:
                data = "im";
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            case R.id.rec3:
                data = "cm";
                intent.putExtra("data", data);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a swatch-and-label row for each of the three tone data sets, using the colors and
     * labels the chart computed from getDataSet. putData calls it only after setData, so those
     * arrays already hold three entries in the order negative, positive, neutral.
     */
    public void onLegend() {
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        int[] colors = legend.getColors();
        String[] labels = legend.getLabels();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 10, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        // Each row has weight 1, so the three rows share the width of legendLayout equally.
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setLayoutParams(textParams);
        // A 20×20 colored square acts as the legend swatch, offset 5 px down so it lines up with
        // the text.
        LinearLayout.LayoutParams sym_params = new LinearLayout.LayoutParams(
                20,
                20);
        sym_params.setMargins(0, 5, 10, 0);
        LinearLayout symLayout = new LinearLayout(context);
        symLayout.setLayoutParams(sym_params);
        symLayout.setOrientation(LinearLayout.HORIZONTAL);
        symLayout.setBackgroundColor(colors[0]);

        TextView text = new TextView(context);
        text.setText(labels[0]);
        text.setTextSize(10f);
        horizontalLayout.addView(symLayout);
        horizontalLayout.addView(text);

        LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout horizontalLayout1 = new LinearLayout(context);
        horizontalLayout1.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout1.setLayoutParams(textParams1);

        LinearLayout.LayoutParams sym_params1 = new LinearLayout.LayoutParams(
                20,
                20);
        sym_params1.setMargins(0, 5, 10, 0);
        LinearLayout symLayout1 = new LinearLayout(context);
        symLayout1.setLayoutParams(sym_params1);
        symLayout1.setOrientation(LinearLayout.HORIZONTAL);
        symLayout1.setBackgroundColor(colors[1]);

        TextView text1 = new TextView(context);
        text1.setText(labels[1]);
        text1.setTextSize(10f);
        horizontalLayout1.addView(symLayout1);
        horizontalLayout1.addView(text1);

        LinearLayout.LayoutParams textParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout horizontalLayout2 = new LinearLayout(context);
        horizontalLayout2.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout2.setLayoutParams(textParams2);

        LinearLayout.LayoutParams sym_params2 = new LinearLayout.LayoutParams(
                20,
                20);
        sym_params2.setMargins(0, 5, 10, 0);
        LinearLayout symLayout2 = new LinearLayout(context);
        symLayout2.setLayoutParams(sym_params2);
        symLayout2.setOrientation(LinearLayout.HORIZONTAL);
        symLayout2.setBackgroundColor(colors[2]);

        TextView text2 = new TextView(context);
        text2.setText(labels[2]);
        text2.setTextSize(10f);
        horizontalLayout2.addView(symLayout2);
        horizontalLayout2.addView(text2);
        // Rows are added only while firstLoad is true, so the rows built on later calls are thrown
        // away.
        if (firstLoad) {
            legendLayout.addView(horizontalLayout, params);
            legendLayout.addView(horizontalLayout1, params);
            legendLayout.addView(horizontalLayout2, params);
        }
    }

    /**
     * Fetches fresh dashboard JSON, replaces the cached copy under "json", then reruns ParseClass to
     * redraw from that cache.
     */
    private class Reload extends AsyncTask<String, Integer, String> {
        /**
         * Stays null unless the server answers with 200 or 201. The cache update below depends on
         * that.
         */
        String result = null;
        /**
         * Created when the task is built, which happens on the UI thread inside refreshContent.
         */
        SecurePreferences preferences = new SecurePreferences(context, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true);

        @Override
        protected void onPreExecute() {
            // From now on ParseClass reads from preferences and putData skips rebuilding the legend
            // rows.
            firstLoad = false;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Local details from the database are sent as the JSON string in the single form
                // field "jsonObj".
                JSONObject jsonObject = ProjectRepository.getDetails(mDb, executors);
                HashMap<String, String> postDataParams = new HashMap<>();
                postDataParams.put("jsonObj", jsonObject + "");
                URL url = new URL(ServerAddress.resolve("https://api.media-stats.example/app/dashboard.php"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Chunked mode sends the body without first computing its length.
                conn.setChunkedStreamingMode(0);
                // Failing to connect within 6000 ms throws into the catch below, which shows the
                // timeout toast.
                conn.setConnectTimeout(6000);
                OutputStream out = new BufferedOutputStream(conn.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
                // The body is written in form-encoded form by getPostData.
                writer.write(getPostData(postDataParams));
                writer.close();
                out.close();
                // Blocks until the server answers. Only 200 and 201 lead to the body being read.
                final int status = conn.getResponseCode();
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            // A newline is added after each line read, so the stored body ends
                            // with "\n". Whitespace after the object does not stop JSONObject
                            // parsing.
                            sb.append(line + "\n");
                        }
                        br.close();
                        result = sb.toString();
                        break;
                }
                conn.disconnect();
                // The cache is replaced only by a 200 or 201 body. After any other code, or if the
                // request throws, the old JSON is kept and the redraw that follows reuses it.
                if (result != null) {
                    // The old value is removed and the store cleared before the new body is
                    // written under "json", which is where ParseClass reads.
                    preferences.removeValue("json");
                    preferences.clear();
                    preferences.put("json", result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This runs on the worker thread, so the toast is posted to the UI thread.
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "Request Timed Out", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Allows refreshes again, then redraws. Since firstLoad is now false, ParseClass reads
            // the JSON that was just stored.
            loading = true;
            new ParseClass().execute("");
        }
    }

    /**
     * Builds a form-encoded body: key=value pairs joined by "&", each part URL-encoded as UTF-8.
     * With the single field here, {"jsonObj": "{\"a\":1}"} gives "jsonObj=%7B%22a%22%3A1%7D" and
     * no "&".
     */
    private String getPostData(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first pair gets no separator; every later pair is preceded by "&".
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

}
