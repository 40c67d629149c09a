/*
 * Opens the print, radio and TV story screens under Robolectric, each with a story fetched from
 * the test server. It checks the fields they show, how their media plays, and how the toolbar star
 * writes the favourite. story posts the stories request, picks one record by Story_ID and wraps it
 * as the map extra with the isfromDataFragment flag; each detail screen is built from that intent.
 * Playback checks read Robolectric shadows: the resource a button's background came from, the
 * media player's registered duration and the video view's state. The favourite test reads the
 * stories and favourites tables off the main thread through inBackground, so each star press is
 * checked in both places.
 */
package com.tordanix.utility.fragments;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.reelapp.R;
import com.tordanix.utility.AppTestCase;
import com.tordanix.utility.helper.ImageViewer;
import com.tordanix.utility.model.Stories;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailActivitiesTest extends AppTestCase {

    /**
     * The stand-in server's story, as a story list hands it to its detail screen.
     */
    private Intent story(String id, boolean fromDataFragment) throws Exception {
        // Sends the form field jsonObj for client 101 and media 4; the reply body is parsed as a
        // JSON array of story objects.
        Request request = new Request.Builder().url(server.url() + "/app/stories.php")
                .post(new FormBody.Builder().add("jsonObj", "{\"client_id\":\"101\",\"media\":\"4\"}").build()).build();
        // try-with-resources closes the response once the search ends, including when a story is
        // returned from inside the loop.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONArray stories = new JSONArray(response.body().string());
            for (int i = 0; i < stories.length(); i++) {
                if (id.equals(stories.getJSONObject(i).getString("Story_ID"))) {
                    return new Intent().putExtra("map", stories.getJSONObject(i).toString()).putExtra("isfromDataFragment", fromDataFragment);
                }
            }
        }
        // Reached only when no record has the requested Story_ID, so a wrong id fails the test
        // here.
        throw new AssertionError("no story " + id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity, int id) {
        // Returns the drawable resource id the view's background was created from, so the play
        // button's icon can be compared with R.drawable.play_icon or pause_icon.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void printFillsItsFieldsLoadsTheImageAndATapOpensTheViewer() throws Exception {
        PrintDetailActivity activity = Robolectric.buildActivity(PrintDetailActivity.class, story("1001", true)).setup().get();
        assertEquals("Kilima Bank posts record half-year profit", text(activity, R.id.title_TV_SIP));
        assertEquals("Daily Nation", text(activity, R.id.house_TV_SIP));
        assertEquals("Dec 12 2026", text(activity, R.id.date_TV_SIP));
        assertEquals("4", text(activity, R.id.page_TV_SIP));
        assertEquals("Mentioned: Kilima Bank", text(activity, R.id.men_TV_SIP));
        // url_link is static on PrintDetailActivity and holds the story image URL, built on the
        // server address.
        assertEquals(server.url() + "/media/story.png", PrintDetailActivity.url_link);

        // The tap is made only once the image view is clickable. The intent it starts is then used
        // to build ImageViewer itself, whose image view must end up with a drawable.
        waitFor(() -> activity.findViewById(R.id.imgView).isClickable());
        activity.findViewById(R.id.imgView).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        ImageViewer image = Robolectric.buildActivity(ImageViewer.class, viewer).setup().get();
        waitFor(() -> ((ImageView) image.findViewById(R.id.click2View)).getDrawable() != null);
    }

    @Test
    public void radioPlaysTheLinkAndPausesOnASecondPress() throws Exception {
        // Registers the clip with Robolectric's media player shadow as 60000 ms long with no
        // preparation delay, so the player can prepare it. That duration is what the seek bar's
        // maximum is checked against below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(server.url() + "/media/clip.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioDetailActivity activity = Robolectric.buildActivity(RadioDetailActivity.class, story("1006", true)).setup().get();
        // The duration label is filled from the story record before any playback.
        assertEquals("150 seconds", text(activity, R.id.duration_TV_SI));
        SeekBar seekBar = activity.findViewById(R.id.volume_bar);

        activity.findViewById(R.id.paly_audio_id).performClick();
        waitFor(() -> seekBar.getMax() == 60000);
        // The first press starts playback and swaps the button to the pause icon; the second press
        // turns it back to the play icon.
        assertEquals(R.drawable.pause_icon, background(activity, R.id.paly_audio_id));
        activity.findViewById(R.id.paly_audio_id).performClick();
        assertEquals(R.drawable.play_icon, background(activity, R.id.paly_audio_id));
    }

    @Test
    public void radioWithoutALinkSaysSo() throws Exception {
        RadioDetailActivity activity = Robolectric.buildActivity(RadioDetailActivity.class, story("1007", true)).setup().get();
        activity.findViewById(R.id.paly_audio_id).performClick();
        // For story 1007 the press only shows this toast, and the button keeps its play icon.
        assertEquals("No link available at this time for play", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.play_icon, background(activity, R.id.paly_audio_id));
    }

    @Test
    public void tvShowsMinutesPlaysOnPlayAndSearchesFromItsMenu() throws Exception {
        TVDetailActivity activity = Robolectric.buildActivity(TVDetailActivity.class, story("1009", true)).setup().get();
        assertEquals("3 minutes", text(activity, R.id.duration_TV_SI));

        activity.findViewById(R.id.btnPlay).performClick();
        // The app's VideoView wraps a platform VideoView, whose shadow records the URI and the
        // playback state.
        ShadowVideoView video = shadowOf(((VideoView) activity.findViewById(R.id.video_view)).getVideoView());
        assertEquals(server.url() + "/media/clip.mp4", video.getVideoURIString());
        // The shadow does not prepare on its own, so the prepared callback is fired by hand; the
        // screen then starts playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);
    }

    @Test
    public void eachStarTogglesTheFavouriteInStoriesAndFavourites() throws Exception {
        storeClient();
        // Waits for the repository's media 4 stories, 12 of them, before any star is pressed, so
        // favourite can find each story row.
        LiveData<List<Stories>> stored = app.getRepository().getStories(app.getExecutors(), 4);
        waitFor(() -> stored.getValue() != null);
        assertEquals(12, stored.getValue().size());

        Class<?>[] screens = {PrintDetailActivity.class, RadioDetailActivity.class, TVDetailActivity.class};
        String[] ids = {"1001", "1006", "1009"};
        for (int i = 0; i < 3; i++) {
            String id = ids[i];
            // asSubclass gives buildActivity an Activity class; the false flag marks the intent as
            // not coming from the data fragment.
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), story(id, false)).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.actionbar);
            toolbar.getMenu().performIdentifierAction(R.id.star, 0);
            // A press must set the story's favourite flag to 1 and add exactly one favourites row;
            // the second press must reset the flag to 0 and leave no row.
            waitFor(() -> "1".equals(favourite(id)) && favourites(id) == 1);
            toolbar.getMenu().performIdentifierAction(R.id.star, 0);
            waitFor(() -> "0".equals(favourite(id)) && favourites(id) == 0);
        }
    }

    /**
     * Runs the lookup off the main thread and turns its checked exception into an AssertionError,
     * so it can be called inside the waitFor lambdas.
     */
    private String favourite(String id) {
        try {
            return inBackground(() -> app.getDatabase().storiesDAO().fetchSpecificStory(id)).getFavourite();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private long favourites(String id) {
        // Counts the favourites rows for this story id, so a duplicate row fails the check for 1
        // just as a missing row does.
        try {
            return inBackground(() -> app.getDatabase().favouritesDAO().fetchAll()).stream()
                    .filter(favourite -> id.equals(favourite.getStoryID())).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
