/*
 * Sets up the drawer toggle and the action bar, then builds one drawer row per entry name. A
 * tapped position goes through open, which swaps a fragment into the container, constructs the
 * search dialog, or starts another activity. The list positions, the ENTRIES indexes and the case
 * numbers in open must stay in the same order.
 */
package com.tordanix.utility;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.reelapp.R;
import com.tordanix.utility.fragments.DashboardFragment;
import com.tordanix.utility.fragments.Notifications;
import com.tordanix.utility.fragments.SearchDialog;
import com.tordanix.utility.helper.ToolbarListener;
import com.tordanix.utility.viewfragment.ViewFragment;

import java.util.ArrayList;
import java.util.List;

import br.liveo.adapter.NavigationLiveoItemAdapter;
import br.liveo.model.HelpItem;

/**
 * The home: shows the dashboard first (the notifications when started with action "gcm"), with a
 * navigation drawer to every screen.
 */
public class MainActivity extends AppCompatActivity implements ToolbarListener {

    /**
     * Each index here is the case number that open handles, so inserting or moving a name changes
     * which screen a row opens.
     */
    private static final String[] ENTRIES = {"Dashboard", "Stories", "Notifications", "Search", "Help", "About", "Settings"};

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Shows the home button that the toggle draws as the drawer icon; syncState then matches
        // the icon to whether the drawer is open or closed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();

        List<NavigationLiveoItemAdapter> rows = new ArrayList<>();
        for (String entry : ENTRIES) {
            HelpItem item = new HelpItem();
            item.setName(entry);
            // Each row's icon, header flag, counter and visibility come from a HelpItem that only
            // had its name set, so they are whatever HelpItem holds by default; colorSelected is 0
            // and removeSelector false for every row.
            rows.add(new NavigationLiveoItemAdapter(item.getName(), item.getIcon(), item.isHeader(), item.getCounter(),
                    0, false, !item.isHide()));
        }
        ListView list = findViewById(R.id.drawer_list);
        // The root of simple_list_item_1 is a TextView, which is why getView can cast it; setting
        // the title here replaces the toString text the adapter would show by default.
        list.setAdapter(new ArrayAdapter<NavigationLiveoItemAdapter>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).title);
                return row;
            }
        });
        // The clicked position equals the ENTRIES index, so it goes straight to open before the
        // drawer closes.
        list.setOnItemClickListener((parent, view, position, id) -> {
            open(position);
            drawer.closeDrawer(GravityCompat.START);
        });

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // shown fragment, and opening again would replace it. An intent with action "gcm" opens
        // index 2, Notifications; any other start opens index 0, the dashboard.
        if (savedInstanceState == null) {
            open("gcm".equals(getIntent().getAction()) ? 2 : 0);
        }
    }

    /**
     * Positions outside 0 to 6 match no case and do nothing. Cases 0 to 2 replace the container's
     * fragment, case 3 only constructs a SearchDialog with this activity, and cases 4 to 6 start
     * activities.
     */
    private void open(int entry) {
        switch (entry) {
            case 0:
                show(new DashboardFragment());
                break;
            case 1:
                show(new ViewFragment());
                break;
            case 2:
                show(new Notifications());
                break;
            case 3:
                new SearchDialog(this);
                break;
            case 4:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, About.class));
                break;
            case 6:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held, and no back stack entry is added, so
        // Back leaves the activity instead of returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a tap on the home button to open or close the drawer; any other item
        // gets the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
