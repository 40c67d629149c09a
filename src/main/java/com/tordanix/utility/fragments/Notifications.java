/*
 * Shows the notifications stored in GCM_DB as a swipeable list and lets the user delete one or all
 * of them. When the view is created it calls deleteMsgData. It then checks the notification count
 * and shows a snackbar if there are none, and starts ListClass. ListClass queries the rows on a
 * background thread into the shared cursor and column-index fields. Its onPostExecute then binds
 * CustomAdapter, which reads those same fields, and adds a swipe Delete item. Each delete, whether
 * one row through a swipe or all rows through the menu, is confirmed in a dialog and followed by a
 * new ListClass run that reloads the list.
 */
package com.tordanix.utility.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.reelapp.R;
import com.tordanix.utility.RobotoTextView;
import com.tordanix.utility.database.GCM_DB;
import com.tordanix.utility.helper.ToolbarListener;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("NewApi")
public class Notifications extends Fragment {

    /**
     * Host activity, set in onCreateView; used to build the database helper and dialogs, and cast
     * to Activity to find the list view.
     */
    private Context context;
    private SwipeMenuListView list;
    private GCM_DB gcm_db;
    /**
     * Result of the latest ListClass load; each new load closes the previous cursor in
     * onPreExecute before replacing it.
     */
    Cursor cursor;
    /**
     * Filled by getColumnIndex in doInBackground, which gives -1 for a column the query lacks;
     * idColumn is read only by the swipe delete.
     */
    int timeColumn, titleColumn, messageColumn, idColumn;

    public Notifications() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title is set only when the host implements ToolbarListener; any other host keeps its
        // own title.
        if (activity instanceof ToolbarListener)
            ((ToolbarListener) activity).setTitle("Notifications");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // onViewCreated and ListClass use gcm_db, so they depend on this call having run first.
        gcm_db = new GCM_DB(context);

        // Runs deleteMsgData once each time the view is created, before the list is queried. Any
        // exception is swallowed after closing the database, so the screen still opens.
        try {
            gcm_db.open();
            gcm_db.deleteMsgData();
            gcm_db.close();
        } catch (Exception e) {
            gcm_db.close();
        }

        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.notelist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // permitAll lifts the thread policy on the main thread on API levels above FROYO, so the
        // database work done here, such as getNotifCount, is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        gcm_db.open();
        // A zero count only adds the snackbar; the list is still loaded below and then shows an
        // empty adapter.
        if (gcm_db.getNotifCount() == 0) {
            final Snackbar snackBar = Snackbar.make(view, "No notifications found", Snackbar.LENGTH_LONG);

            snackBar.setActionTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary)).setAction("Dismiss", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackBar.dismiss();
                }
            });
            snackBar.show();
        }
        // doInBackground ignores the string argument.
        new ListClass().execute("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater, not the one passed in, to add the notif menu that holds
        // the delete item.
        getActivity().getMenuInflater().inflate(R.menu.notif, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item returns true below, so no menu selection reaches other handlers.
        if(id==R.id.delete){
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
            myAlertDialog.setMessage("Delete all notifications?");
            myAlertDialog.setNegativeButton("Cancel", null);
            myAlertDialog.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gcm_db.open();
                    // Removes every stored notification, then a fresh ListClass reloads the now
                    // empty list.
                    gcm_db.deleteNotifData();
                    new ListClass().execute("");

                }
            });
            myAlertDialog.show();
            // show() returns at once, so this close runs before the user answers; the Ok handler
            // therefore opens the database again itself.
            gcm_db.close();
        }
        return true;
    }

    @SuppressLint("NewApi")
    public class CustomAdapter extends CursorAdapter {

        Context context;

        @SuppressWarnings("deprecation")
        public CustomAdapter(Context context, int layout, Cursor c) {
            // Uses the deprecated two-argument CursorAdapter constructor, hence the suppression;
            // the layout argument is not used, because newView always inflates notifs.
            super(context, c);
            this.context = context;
        }

        /**
         * Relies on titleColumn, messageColumn and timeColumn being set before the adapter exists.
         * ListClass sets them in doInBackground and builds the adapter only in onPostExecute.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView txt = view.findViewById(R.id.title_n);
            txt.setText(cursor.getString(titleColumn));
            txt = view.findViewById(R.id.story_n);
            txt.setText(cursor.getString(messageColumn));
            RobotoTextView dates = view.findViewById(R.id.dates);
            dates.setText(cursor.getString(timeColumn));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated against the parent for layout params but not attached, because the list
            // view attaches rows itself.
            return LayoutInflater.from(context).inflate(R.layout.notifs, parent, false);
        }
    }

    /**
     * A new instance is made for every reload, because an AsyncTask can execute only once.
     */
    public class ListClass extends AsyncTask<String, Integer, String> {

        ProgressDialog progressDialog;


        protected void onPreExecute() {
            // doInBackground replaces the cursor of the last load, so that one is closed here.
            if (cursor != null)
                cursor.close();
            gcm_db.open();
            // Shown on the main thread before the query starts; onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(context, "", "Fetching...");
            progressDialog.show();
        }

        @SuppressLint("Recycle")
        @Override
        protected String doInBackground(String... arg0) {

            // Runs off the main thread and writes the fragment fields directly; the adapter reads
            // them only after onPostExecute.
            cursor = gcm_db.getNotif();
            messageColumn = cursor.getColumnIndex("message");
            titleColumn = cursor.getColumnIndex("title");
            idColumn = cursor.getColumnIndex("_id");
            timeColumn = cursor.getColumnIndex("time");
            return null;

        }

        protected void onPostExecute(String result) {
            try {

            // Gives each row one Delete item, so that item's index in the menu is 0, matching case
            // 0 below.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item title
                    deleteItem.setTitle("Delete");
                    // set item title fontsize
                    deleteItem.setTitleSize(14);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // set a background for a swipe menu item
                    deleteItem.setBackground(R.color.nliveo_red_colorPrimary);
                    // set item width
                    deleteItem.setWidth(180);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };


                CustomAdapter adapter = new CustomAdapter(context, android.R.layout.simple_list_item_1, cursor);
                // The list is looked up through the activity's whole view hierarchy rather than
                // the fragment's own view.
                list = ((Activity) context).findViewById(R.id.listie);
                list.setAdapter(adapter);
                list.setMenuCreator(creator);

                list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // index is the item's place inside the swipe menu, and the menu has only
                        // the Delete item.
                        switch (index) {

                            case 0:
                                AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
                                myAlertDialog.setMessage("Delete this notification?");
                                myAlertDialog.setNegativeButton("Cancel", null);
                                myAlertDialog.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        gcm_db.open();
                                        // point the cursor at the swiped row before reading its id
                                        cursor.moveToPosition(position);
                                        // Deletes by the row's _id read as a string, then reloads
                                        // so the adapter shows the updated rows.
                                        gcm_db.deleteNotifEntry(cursor.getString(idColumn));
                                        new ListClass().execute("");
                                    }
                                });
                                myAlertDialog.show();
                                // Runs as soon as the dialog appears, before Ok is tapped, so the
                                // Ok handler reopens the database.
                                gcm_db.close();
                                break;
                        }
                        // false : close the menu; true : not close the menu
                        return false;
                    }
                });

            // Reached only when setup succeeds; the catch below dismisses the dialog otherwise.
            progressDialog.dismiss();

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Closes the database opened in onPreExecute, whether or not setup threw.
            gcm_db.close();
        }

    }

}
