/*
 * Covers the home screen in two tests. In the first, Welcome runs with a stored client, fetches
 * the dashboard, caches it in the Graph_Data preferences and starts MainActivity, whose dashboard
 * fragment draws the cached mention counts. In the second, each of the seven drawer entries opens
 * its fragment, dialog or activity.
 */
package com.tordanix.utility;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.reelapp.R;
import com.tordanix.utility.fragments.DashboardFragment;
import com.tordanix.utility.fragments.Notifications;
import com.tordanix.utility.fragments.SearchDialog;
import com.tordanix.utility.helper.SecurePreferences;
import com.tordanix.utility.viewfragment.ViewFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * Returns the fragment currently in the container, which each drawer pick replaces.
     */
    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void welcomeCachesTheDashboardAndTheHomeDrawsIt() throws Exception {
        storeClient();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        waitFor(welcome::isFinishing);
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        String cached = new SecurePreferences(app, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true).getString("json");
        // This test caches nothing itself, so the 5 can only have come from the server's dashboard
        // through Welcome.
        assertEquals("5", new JSONObject(cached).getJSONObject("mentions").getString("dir_m"));

        // The intent Welcome started is passed on, so MainActivity gets whatever extras Welcome
        // put in it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertTrue(shown(activity) instanceof DashboardFragment);
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        // The fragment fills the views after setup, hence the wait. dir, idm and csr are expected
        // to show 5, 4 and 3.
        waitFor(() -> "5".equals(((TextView) activity.findViewById(R.id.dir)).getText().toString()));
        assertEquals("4", ((TextView) activity.findViewById(R.id.idm)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.csr)).getText().toString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        storeClient();
        // The cached DASHBOARD takes the place of Welcome's fetch, so the home can be opened
        // directly.
        cacheDashboard(DASHBOARD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        assertEquals(7, drawer.getAdapter().getCount());

        // Positions 0 to 3 swap the container's fragment or open the search dialog. Fragment swaps
        // are waited for, while the dialog is checked at once.
        drawer.performItemClick(null, 1, 1);
        waitFor(() -> shown(activity) instanceof ViewFragment);
        assertEquals("Stories", activity.getSupportActionBar().getTitle());
        drawer.performItemClick(null, 2, 2);
        waitFor(() -> shown(activity) instanceof Notifications);
        assertEquals("Notifications", activity.getSupportActionBar().getTitle());
        drawer.performItemClick(null, 0, 0);
        waitFor(() -> shown(activity) instanceof DashboardFragment);
        drawer.performItemClick(null, 3, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);

        // Positions 4, 5 and 6 start help, about and settings in that order.
        // getNextStartedActivity consumes each start, so each check sees only its own.
        Class<?>[] started = {HelpActivity.class, About.class, SettingsActivity.class};
        for (int i = 0; i < started.length; i++) {
            drawer.performItemClick(null, 4 + i, 4 + i);
            assertEquals(started[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
