/*
 * Checks the search screen, which is reached two ways: directly, with a tile's category code in
 * the data extra, and through the drawer's search dialog, with a query and a date range. search
 * builds the home screen, opens the dialog from drawer item 3, fills the text and both date
 * pickers, and presses search. It then builds SearchActivity from the intent the home started,
 * which must carry search set to true. The tests wait for the list to fill, read row titles
 * through their view holders, and follow a row into its print story, whose star adds and removes a
 * favourite.
 */
package com.tordanix.utility.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.reelapp.R;
import com.tordanix.utility.AppTestCase;
import com.tordanix.utility.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestCase {

    private static RecyclerView list(SearchActivity activity) {
        return activity.findViewById(R.id.stories_list);
    }

    private static String title(RecyclerView list, int position) {
        // Reads the title from the bound view holder; callers first wait for it to be non-null,
        // because a position that is not laid out has no holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleTVHLN)).getText().toString();
    }

    /**
     * The picker's children run day, month, year from index 0. As the dialog's start date shows,
     * year 2026, month 11 and day 1 are read back as 2026-12-1.
     */
    private static void setDate(DatePicker picker, int year, int month, int day) {
        ((NumberPicker) picker.getChildAt(2)).setValue(year);
        ((NumberPicker) picker.getChildAt(1)).setValue(month);
        ((NumberPicker) picker.getChildAt(0)).setValue(day);
    }

    /**
     * Searches from the home's drawer and opens the search screen that the dialog starts.
     */
    private SearchActivity search(String text) throws Exception {
        storeClient();
        cacheDashboard(DASHBOARD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.drawer_list)).performItemClick(null, 3, 3);
        SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextSearch)).setText(text);
        // The range runs from day 1 to day 31 of month value 11 in 2026.
        setDate(dialog.findViewById(R.id.startDatePickker), 2026, 11, 1);
        setDate(dialog.findViewById(R.id.endDatePickker), 2026, 11, 31);
        dialog.findViewById(R.id.search_button_SF).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // The started intent must carry search set to true; the caller builds SearchActivity from
        // this same intent.
        assertTrue(started.getBooleanExtra("search", false));
        return Robolectric.buildActivity(SearchActivity.class, started).setup().get();
    }

    @Test
    public void aTilesCodeListsThatCategory() throws Exception {
        storeClient();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("data", "im")).setup().get();
        // Category im lists 4 stories, and the first is titled on inflation.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4 && list(activity).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Banks tighten lending rules as inflation bites", title(list(activity), 0));
    }

    @Test
    public void aSearchWithinDatesListsJustTheMatches() throws Exception {
        SearchActivity activity = search("inflation");
        assertEquals("2026-12-1", SearchDialog.startDateST);
        // Only one story in the range matches inflation.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1 && list(activity).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Banks tighten lending rules as inflation bites", title(list(activity), 0));
    }

    @Test
    public void aSearchWithoutMatchSaysSo() throws Exception {
        SearchActivity activity = search("zebra");
        // find walks the whole decor view, so the message is found in whichever TextView shows it.
        waitFor(() -> find(activity.getWindow().getDecorView(), "No news available at this time. Check again later"));
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    /**
     * Depth-first search over the view tree that stops at the first TextView whose text equals the
     * given text exactly.
     */
    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aRowOpensItsStoryWhoseStarAddsAndRemovesTheFavourite() throws Exception {
        storeClient();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("data", "dm")).setup().get();
        waitFor(() -> list(activity).findViewHolderForAdapterPosition(0) != null);
        // A tap on the first dm row must start PrintDetailActivity with the intent flagged as
        // coming from the data fragment.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintDetailActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isfromDataFragment", false));

        PrintDetailActivity story = Robolectric.buildActivity(PrintDetailActivity.class, started).setup().get();
        Toolbar toolbar = story.findViewById(R.id.actionbar);
        toolbar.getMenu().performIdentifierAction(R.id.star, 0);
        // Each press is checked by the size of the favourites table: 1 after the first press, 0
        // after the second.
        waitFor(() -> favourites() == 1);
        toolbar.getMenu().performIdentifierAction(R.id.star, 0);
        waitFor(() -> favourites() == 0);
    }

    /**
     * Wraps the checked exception from the background read in an AssertionError, so the count can
     * be taken inside waitFor.
     */
    private int favourites() {
        try {
            return inBackground(() -> app.getDatabase().favouritesDAO().fetchAll()).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
