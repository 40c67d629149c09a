/*
 * Shows one story, passed in as JSON in the "map" extra, and streams its audio link with a
 * play/pause button and a seek bar. onCreate parses the story, fills the text views and sets up a
 * toolbar star that flips the story's favourite flag through the view model. A first button press
 * goes through getAudio, attemptPlay and onRadioClick. These build or reuse the player, and its
 * prepared listener starts playback and a 500 ms seek bar refresh loop. Later presses pause or
 * resume the same player. The flags sessionStarted and isPlaying are shared with the completion
 * and error listeners, which clear both through revertToPause.
 */
package com.tordanix.utility.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.google.gson.Gson;
import com.reelapp.R;
import com.tordanix.utility.FunctionHelper;
import com.tordanix.utility.model.Stories;

@SuppressLint("NewApi")
public class RadioDetailActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Created lazily in onRadioClick. It is null before the first load and again after
     * stopPlaying, and revertToPause keeps it alive.
     */
    private AudioPlayer mp;
    private SeekBar seekBar;
    private Button btnPlay;
    String story_id;
    /**
     * Story parsed from the "map" extra. Its favourite field is changed in place when the star is
     * toggled, so the next toggle starts from the new value.
     */
    Stories dataList;
    private Context context;
    /**
     * Set to true as soon as loading starts, before any audio is heard. stopPlaying and
     * revertToPause clear it.
     */
    private boolean isPlaying;
    StoriesViewModel viewModel;
    /**
     * Stream link from the story. attemptPlay treats "0" and "null", in any letter case, as no
     * link.
     */
    String url_link;
    ProgressDialog progressDialog;
    FunctionHelper functionHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_fm);
        context = this;

        viewModel = ViewModelProviders.of(this).get(StoriesViewModel.class);


        if (getIntent().getExtras() != null) {
            String jsonstring = getIntent().getStringExtra("map");
            dataList = new Gson().fromJson(jsonstring, Stories.class);
            story_id = dataList.getStoryID();
            url_link = dataList.getLink();
        }

        Toolbar toolbar = findViewById(R.id.actionbar);
        toolbar.setTitle(Html.fromHtml("<font color=#ffffff>" + getString(R.string.radio_s) + "</font>"));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_btn));
        toolbar.setNavigationOnClickListener(v -> finish());
        // Picks the menu resource so the star icon matches the state at open: "1" selects fav2,
        // and any other value selects fav.
        if (dataList.getFavourite().equals("1")) {
            toolbar.inflateMenu(R.menu.fav2);
        } else {
            toolbar.inflateMenu(R.menu.fav);
        }
        toolbar.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.star:
                    String favourite = "";
                    // Only "0" becomes "1". Any other value, "1" included, becomes "0", so a story
                    // whose flag is neither value is switched to "0" on its first toggle.
                    if (dataList.getFavourite().equals("0")) {
                        favourite = "1";
                    } else {
                        favourite = "0";
                    }
                    // Sends the new flag and the story id to the view model together with the
                    // fixed argument 4.
                    viewModel.changeSpecificMediaFavouriteStatus(4, favourite, dataList.getStoryID());
                    // Keeps the in-memory story in step with the stored value, so the next toggle
                    // computes from the new flag.
                    dataList.setFavourite(favourite);
                    String text = "";
                    if (favourite.equals("1")) {
                        menuItem.setIcon(R.mipmap.ic_fav);
                        text = "Successfully added in favorite list";
                    } else {
                        menuItem.setIcon(R.mipmap.no_fav);
                        text = "Successfully deleted from favorites";
                    }

                    // The snackbar is anchored to the star view itself, and its action only
                    // dismisses it.
                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.star), text, Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary)).setAction("Dismiss", v -> snackbar.dismiss());
                    snackbar.show();

                    return true;

            }
            // Other menu items are reported as not handled.
            return false;
        });

        TextView date_TV_S = findViewById(R.id.dateBold);
        date_TV_S.setTypeface(null, Typeface.BOLD);

        TextView time_TV_S = findViewById(R.id.time_TV_S);
        time_TV_S.setTypeface(null, Typeface.BOLD);

        TextView dur_TV_S = findViewById(R.id.dur_TV_S);
        dur_TV_S.setTypeface(null, Typeface.BOLD);

        TextView Journalist_TV_S = findViewById(R.id.Journalist_TV_S);
        Journalist_TV_S.setTypeface(null, Typeface.BOLD);

        TextView title_TV_SI = findViewById(R.id.title_TV_SI);
        TextView story_TV_SI = findViewById(R.id.story_TV_SI);
        TextView journalist_TV_SI = findViewById(R.id.journalist_TV_SI);
        TextView date_TV_SI = findViewById(R.id.date_TV_SI);
        TextView time_TV_SI = findViewById(R.id.time_TV_SI);
        TextView duration_TV_SI = findViewById(R.id.duration_TV_SI);
        TextView house_TV_SI = findViewById(R.id.house_TV_SI);
        TextView tonality_TV_SI = findViewById(R.id.tonality);

        house_TV_SI.setTypeface(null, Typeface.BOLD);
        TextView tonality_TV_SIName = findViewById(R.id.tonality_name);
        tonality_TV_SIName.setTypeface(null, Typeface.BOLD);


        TextView men_TV_SI = findViewById(R.id.men_TV_SI);
        men_TV_SI.setMovementMethod(LinkMovementMethod.getInstance());

        functionHelper = new FunctionHelper(this);
        seekBar = findViewById(R.id.volume_bar);
        btnPlay = findViewById(R.id.paly_audio_id);
        btnPlay.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // An exception while filling the views is printed, and every view after the failing line
        // keeps its layout default.
        try {
            String mentioned_SI = dataList.getMentioned();

            title_TV_SI.setText(dataList.getTitle());
            story_TV_SI.setText(dataList.getStory());
            tonality_TV_SI.setText(dataList.getTonality());
            journalist_TV_SI.setText(dataList.getJournalist());
            // Every comma in the date string is removed before display.
            date_TV_SI.setText(dataList.getStoryDate().replace(",", ""));
            time_TV_SI.setText(dataList.getStoryTime());
            // The raw duration gets " seconds" appended, so "45" is shown as "45 seconds".
            duration_TV_SI.setText(dataList.getStoryDuration() + " seconds");
            house_TV_SI.setText(dataList.getMediaHouseID());
            // Both a real null and the literal text "null" are shown as "N.A".
            if (mentioned_SI == null || mentioned_SI.equals("null")) {
                men_TV_SI.setText(Html.fromHtml("<b><font color='#8c8c8c'>Mentioned:</font></b> " + "N.A"));
            } else {
                men_TV_SI.setText(Html.fromHtml("<b><font color='#8c8c8c'>Mentioned:</font></b> " + mentioned_SI));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.back_menu) {
            // The player is released only while a session is marked playing.
            if (isPlaying) {
                stopPlaying();
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * False until the play button first starts a session. While false, a press loads the stream.
     * While true, a press pauses or resumes. revertToPause clears it.
     */
    private boolean sessionStarted = false;


    public void getAudio() {


        // When offline, a toast is shown and revertToPause restores the play icon, so the next
        // press starts a fresh session.
        if (FunctionHelper.checkInternetConnection()) {
            attemptPlay();
        } else {
            functionHelper.showToastNoNetwork();
            //revert to pause if internet is not available
            revertToPause();
        }

    }

    /**
     * Restores the play icon, hides the seek bar and clears both flags, so the next press goes
     * through getAudio again. The player object itself is kept for reuse.
     */
    public void revertToPause() {
        btnPlay.setBackgroundResource(R.drawable.play_icon);
        //making seekbar hide
        seekBar.setVisibility(View.INVISIBLE);
        sessionStarted = false;
        isPlaying = false;
    }

    /**
     * Runs every 500 ms. It stops rescheduling itself once isPlaying is false or the player is not
     * playing, so resuming playback has to post it again.
     */
    private Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            if (isPlaying) {
                if (seekBar != null)
                    seekBar.setProgress((int) mp.getCurrentPosition());
                // Reposts only while the player reports playing. A paused or finished player ends
                // the loop, and onClick reposts it on resume.
                if (mp.isPlaying())
                    seekBar.postDelayed(updateSeekBar, 500);

            }
        }
    };


    private void attemptPlay() {
        // Any other link, including an empty string, is passed on to onRadioClick.
        if (url_link.equalsIgnoreCase("0") || url_link.equalsIgnoreCase("null")) {
            Toast.makeText(context, "No link available at this time for play", Toast.LENGTH_SHORT).show();
            revertToPause();
        } else {
            onRadioClick();
        }
    }

    public void onRadioClick() {
        // isPlaying is set and the loading dialog shown before preparation begins. Preparation is
        // asynchronous, and the listeners below decide what happens next.
        if (!isPlaying) {
            isPlaying = true;
            progressDialog = ProgressDialog.show(RadioDetailActivity.this, "", "Loading...");
            progressDialog.show();
            try {
                // A player left by revertToPause is reused. A new one is built only when
                // stopPlaying has nulled the field.
                if (mp == null) {
                    mp = new AudioPlayer(context);
                }
                Uri uri = Uri.parse(url_link);

                mp.setDataSource(uri);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // On ready, the player starts, the dialog closes, and the seek bar max is set to
                // the duration cast to int, so progress and max share the player's position units.
                mp.setOnPreparedListener(() -> {
                    seekBar.setVisibility(View.VISIBLE);
                    mp.start();
                    progressDialog.dismiss();
                    seekBar.setMax((int) mp.getDuration());
                    seekBar.postDelayed(updateSeekBar, 500);
                });
                // At the end of the track, progress is reset to 0 and the flags are cleared, so
                // the next press reloads the stream.
                mp.setOnCompletionListener(() -> {
                    try {
                        btnPlay.setBackgroundResource(R.drawable.play_icon);
                        seekBar.setProgress(0);
                        revertToPause();
                    } catch (Exception e) {
                        revertToPause();
                        e.printStackTrace();
                    }
                });
                // The buffered percentage becomes the secondary progress, applied on the UI
                // thread.
                mp.setOnBufferUpdateListener(percent -> RadioDetailActivity.this.runOnUiThread(() -> seekBar.setSecondaryProgress(percent)));
                // On a player error, the UI and flags are reset, the dialog is closed, and a toast
                // is posted to the UI thread.
                mp.setOnErrorListener(e -> {
                    revertToPause();
                    progressDialog.dismiss();
                    RadioDetailActivity.this.runOnUiThread(() -> Toast.makeText(context, "Link Broken. Try again later", Toast.LENGTH_LONG).show());
                    return false;
                });
            } catch (Exception e) {
                revertToPause();
                RadioDetailActivity.this.runOnUiThread(() -> Toast.makeText(context, "Link Broken. Try again later", Toast.LENGTH_LONG).show());
            }
        } else {
            // Pressing while a load is active releases the player entirely.
            isPlaying = false;
            stopPlaying();
        }
    }

    /**
     * Nulls mp after release, so the next onRadioClick builds a fresh player. The button icon and
     * sessionStarted are left unchanged.
     */
    private void stopPlaying() {
        // Releases the player's resources before the field is cleared.
        mp.release();
        isPlaying = false;
        mp = null;
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first, and the player is released afterwards.
        super.onBackPressed();
        if (isPlaying) {
            stopPlaying();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paly_audio_id) {
            // The first press shows the pause icon before the network and link checks run. Both
            // checks restore the play icon on failure.
            if (!sessionStarted) {
                sessionStarted = true;
                btnPlay.setBackgroundResource(R.drawable.pause_icon);
                getAudio();
            } else {
                // Once a session exists, the press toggles pause and resume on the same player.
                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        btnPlay.setBackgroundResource(R.drawable.play_icon);
                    }
                } else {
                    if (mp != null) {
                        mp.start();
                        // Resuming must repost the refresh loop, because it stopped when playback
                        // paused.
                        seekBar.postDelayed(updateSeekBar, 500);
                        btnPlay.setBackgroundResource(R.drawable.pause_icon);
                    } else {
                        // With no player, as after stopPlaying, the link is checked and loaded
                        // again.
                        attemptPlay();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player whenever one exists, also after it finished or failed.
        if (mp != null) {
            stopPlaying();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to where the user released the thumb, then re-reads the actual position, which may
        // differ from the requested one.
        int seekPosition = seekBar.getProgress();
        // A null or empty link shows a hint instead of seeking.
        if (url_link == null|| url_link.equals("")) {
            Toast.makeText(context, "Please Play the Audio...", Toast.LENGTH_SHORT).show();
        } else {
            mp.seekTo(seekPosition);
            seekBar.setProgress((int) mp.getCurrentPosition());
        }
    }

}
