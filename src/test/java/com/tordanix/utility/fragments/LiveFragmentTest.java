/*
 * Opens the stories section from the home drawer and checks two things: a tab lists its stories,
 * and a row's star stores the favourite. list finds a tab's RecyclerView through the tab argument
 * of the child fragments, and drawable reads which resource an image was created from. The test
 * waits for each asynchronous step in turn: the ViewFragment in the container, its four child
 * tabs, then the rows of tab 0 and tab 4.
 */
package com.tordanix.utility.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.reelapp.R;
import com.tordanix.utility.AppTestCase;
import com.tordanix.utility.MainActivity;
import com.tordanix.utility.model.Favourites;
import com.tordanix.utility.viewfragment.ViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LiveFragmentTest extends AppTestCase {

    /**
     * Tabs are matched by their tab argument, not by their position in the fragment manager.
     */
    private static RecyclerView list(ViewFragment stories, int tab) {
        for (Fragment fragment : stories.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("tab") == tab) {
                return fragment.getView().findViewById(R.id.stories_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsListTheirStoriesAndTheStarStoresTheFavourite() throws Exception {
        storeClient();
        cacheDashboard(DASHBOARD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ViewFragment);
        ViewFragment stories = (ViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> stories.getChildFragmentManager().getFragments().size() == 4);

        RecyclerView print = list(stories, 0);
        // Tab 0 must hold 5 adapter items and have laid out at least one row before the row is
        // read.
        waitFor(() -> print.getAdapter().getItemCount() == 5 && print.getChildCount() > 0);
        View row = print.getChildAt(0);
        assertEquals("Kilima Bank posts record half-year profit", ((TextView) row.findViewById(R.id.titleTVHLN)).getText().toString());
        assertEquals("Dec 12, 2026", ((TextView) row.findViewById(R.id.DateTVHLN)).getText().toString());
        assertEquals("Media: Daily Nation", ((TextView) row.findViewById(R.id.mediaTVHLN)).getText().toString());
        assertEquals(R.drawable.ic_print, drawable(row, R.id.avatarHLN));
        // Before the click the star shows favorite_blue.
        assertEquals(R.drawable.favorite_blue, drawable(row, R.id.favImageView));

        RecyclerView all = list(stories, 4);
        waitFor(() -> all.getAdapter().getItemCount() == 12);

        row.findViewById(R.id.favImageView).performClick();
        // The holder is fetched again after the click because the row may have been rebound; its
        // star must turn favorite_red.
        waitFor(() -> print.findViewHolderForAdapterPosition(0) != null
                && drawable(print.findViewHolderForAdapterPosition(0).itemView, R.id.favImageView) == R.drawable.favorite_red);
        // The click also sets story 1001's favourite flag and adds a single favourites row for it.
        assertEquals("1", inBackground(() -> app.getDatabase().storiesDAO().fetchSpecificStory("1001")).getFavourite());
        List<Favourites> favourites = inBackground(() -> app.getDatabase().favouritesDAO().fetchAll());
        assertEquals(1, favourites.size());
        assertEquals("1001", favourites.get(0).getStoryID());
    }
}
