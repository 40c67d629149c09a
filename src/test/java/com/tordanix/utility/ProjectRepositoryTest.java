package com.tordanix.utility;

import android.arch.lifecycle.LiveData;

import com.tordanix.utility.model.Stories;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class ProjectRepositoryTest extends AppTestCase {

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
        assertEquals(12, inBackground(() -> app.getDatabase().storiesDAO().fetchAll()).size());
        assertEquals(1, inBackground(() -> app.getDatabase().favouritesDAO().fetchAll()).size());
    }
}
