/*
 * Checks the repository's story LiveData against VendorServer. A favourite marked through the
 * repository must survive a later fetch without duplicating rows. With no connection, the
 * repository must answer from the local cache alone.
 */
package com.tordanix.utility;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.net.ConnectivityManager;

import com.tordanix.utility.model.Stories;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProjectRepositoryTest extends AppTestCase {

    /**
     * Pumps the main looper until the LiveData first holds a value. type is passed through to
     * getStories.
     */
    private List<Stories> stories(int type) {
        LiveData<List<Stories>> stories = app.getRepository().getStories(app.getExecutors(), type);
        waitFor(() -> stories.getValue() != null);
        return stories.getValue();
    }

    @Test
    public void aFavouriteStaysThroughTheNextFetchWithoutADuplicate() throws Exception {
        storeClient();
        assertEquals(12, stories(4).size());
        LiveData<List<Stories>> marked = app.getRepository().editMediaFavouriteStatus(0, app.getExecutors(), "1", "1002");
        waitFor(() -> marked.getValue() != null);

        List<Stories> print = stories(0);
        assertEquals(5, print.size());
        assertEquals("1", print.stream().filter(story -> "1002".equals(story.getStoryID())).findFirst().get().getFavourite());
        // Twelve stored rows after both fetches show that the five print stories merged into
        // existing rows rather than being added. The single favourite row is the one marked above.
        assertEquals(12, inBackground(() -> app.getDatabase().storiesDAO().fetchAll()).size());
        assertEquals(1, inBackground(() -> app.getDatabase().favouritesDAO().fetchAll()).size());
    }

    @Test
    public void withoutAConnectionTheStoriesAreAskedOfTheCacheAlone() throws Exception {
        storeClient();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A fresh test starts with an empty cache, so zero stories means nothing was fetched.
        assertEquals(0, stories(4).size());
    }
}
