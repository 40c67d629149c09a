/*
 * Shows a search form dialog at 94% of the screen width, with a text field and two collapsible
 * date pickers. The constructor wires the header toggles and limits both pickers to the years 1900
 * to 2200. It also reads the client id from the database on the IO executor, waiting up to 5
 * seconds, and then shows itself. When search is pressed while online, the text and both dates are
 * written into public static fields. SearchActivity is then started with clear-top, any calling
 * detail activity is finished, and the dialog closes. When offline, a network alert is shown
 * instead.
 */
package com.tordanix.utility.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.reelapp.R;
import com.tordanix.utility.App;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.AppExecutors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SearchDialog extends Dialog implements DatePicker.DateWatcher {
    public static boolean iconCheck = false;
    /**
     * Shared results of the last search, overwritten on each successful press. A date keeps its
     * earlier value when its month fails to parse.
     */
    public static String startDateST, endDateST, searchTextST;

    /**
     * True while the matching picker is collapsed. Both layouts start as GONE to match.
     */
    private boolean startDateHidden = true, endDateHidden = true;

    private Button searchBtn;
    private EditText searchET;
    private DatePicker startDate, endDate;
    private Context context;
    private AppDatabase mDb;
    private AppExecutors executors;
    private String client_id;


    public SearchDialog(Context context) {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.searchform_copy);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer math truncates, so a 1080-pixel-wide screen gives 94 * 1080 / 100 = 1015 pixels.
        displayMetrics.widthPixels = (94 * displayMetrics.widthPixels) / 100;
       this.getWindow().setLayout(displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);

        this.context = context;

        searchET = findViewById(R.id.editTextSearch);

        final LinearLayout startDateLayout = findViewById(R.id.linearLayout4);
        startDateLayout.setVisibility(View.GONE);

        final LinearLayout endDateLayout = findViewById(R.id.endDatePickkerLayout);
        endDateLayout.setVisibility(View.GONE);

        final LinearLayout startDateHeader = findViewById(R.id.textViewSearch2);
        final LinearLayout endDateHeader = findViewById(R.id.textViewSearch3);

        startDateHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header click flips its picker between VISIBLE and GONE and keeps the flag
                // in step.
                if (startDateHidden) {
                    startDateLayout.setVisibility(View.VISIBLE);
                    startDateHidden = false;
                } else {
                    startDateLayout.setVisibility(View.GONE);
                    startDateHidden = true;
                }
            }
        });

        endDateHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endDateHidden) {
                    endDateLayout.setVisibility(View.VISIBLE);
                    endDateHidden = false;
                } else {
                    endDateLayout.setVisibility(View.GONE);
                    endDateHidden = true;
                }

            }
        });

        startDate = findViewById(R.id.startDatePickker);
        endDate = findViewById(R.id.endDatePickker);

        startDate.setDateChangedListener(this);
        endDate.setDateChangedListener(this);

        try {
            startDate.setStartYear(1900);
            startDate.setEndYear(2200);

            endDate.setStartYear(1900);
            endDate.setEndYear(2200);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Uses the app-wide executors and database taken from the application context.
        executors = ((App) App.getContext()).getExecutors();
        mDb = AppDatabase.getAppDatabase(App.getContext());
        // Any failure here, a 5-second timeout included, is printed and leaves client_id null.
        try {
            fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchBtn = findViewById(R.id.search_button_SF);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                try {
                    if (checkInternetConnection()) {
                        getDetails();
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("search", true);
                        intent.putExtra("data", "");

                        // Clears activities above an existing SearchActivity in the task and
                        // brings it forward instead of stacking another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // When the caller is one of the three detail screens, it is finished
                        // before SearchActivity starts, so it is not left in the back stack.
                        if (context instanceof PrintDetailActivity) {

                            ((PrintDetailActivity) context).finish();
                            context.startActivity(intent);
                        } else if (context instanceof RadioDetailActivity) {

                            ((RadioDetailActivity) context).finish();
                            context.startActivity(intent);
                        } else if (context instanceof TVDetailActivity) {

                            ((TVDetailActivity) context).finish();
                            context.startActivity(intent);
                        } else
                            context.startActivity(intent);

                        // The dialog is dismissed only after a search was launched. It stays open
                        // when offline.
                        dismiss();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Network Error.");
                        builder.setCancelable(true);
                        // The later setCancelable(false) wins, so this alert closes only through
                        // its OK button.
                        builder.setMessage("Please check your internet connection.").setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                return;
                            }
                        });
                        builder.create().show();
                    }
                } catch (Exception e) {

                }
            }
        });
        show();
    }

    public void fetch() throws Exception {
        // The database query runs on the IO executor, not on the caller's thread.
        Callable<String> clientIdCallable = () -> String.valueOf(mDb.clientDAO().fetchClientID());

        // Blocks the calling thread for up to 5 seconds. A timeout, an interrupt or a failure
        // inside the query is thrown out of fetch.
        client_id = executors.serviceIO().submit(clientIdCallable).get(5, TimeUnit.SECONDS);
    }

    @Override
    public void onDateChanged(Calendar calendarSelected, boolean isExit) {

    }


    private void getStartDate() {
        Date date;
        Calendar cal = Calendar.getInstance();
        try {
            // Parses the picker's English short month name, such as "Mar", whose Calendar.MONTH is
            // 2. One is added to give month 3.
            date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(startDate.getMonth());
            cal.setTime(date);
            int month = cal.get(Calendar.MONTH);
            String year = startDate.getYear();
            month = month + 1;
            String monthtoString = month + "";

            // Month and day are joined without zero padding, so March yields year + "-3-" + day.
            startDateST = year + "-" + monthtoString + "-" + startDate.getDay();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void getEndDate() {
        Date date;
        Calendar cal = Calendar.getInstance();
        try {
            date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(endDate.getMonth());
            cal.setTime(date);
            int month = cal.get(Calendar.MONTH);
            String year = endDate.getYear();
            month = month + 1;
            String monthtoString = month + "";
            endDateST = year + "-" + monthtoString + "-" + endDate.getDay();

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * searchTextST is reset to "" first, so if a date step throws, the text stays empty rather
     * than keeping the previous search.
     */
    private void getDetails() {
        try {
            searchTextST = "";
            getStartDate();
            getEndDate();
            searchTextST = searchET.getText().toString();
        } catch (Exception e) {
        }


    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((cm.getActiveNetworkInfo() != null)
                && (cm.getActiveNetworkInfo().isAvailable())
                && (cm.getActiveNetworkInfo().isConnected())) {
            return true;
        } else {
            return false;
        }
    }
}
