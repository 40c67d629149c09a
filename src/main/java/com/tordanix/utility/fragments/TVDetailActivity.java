/*
 * Shows one TV story that arrives as JSON in the "map" intent extra, fills text views with its
 * fields, toggles its favourite state from the toolbar star and plays its link in an ExoMedia
 * VideoView. Tapping play checks connectivity, sets sessionStarted and calls showVideo, which sets
 * the URI and the prepared, completion and error listeners. Completion and errors both call reset,
 * which stops playback if a session started, hides the controls and clears both flags so the
 * button works again. Seek bar callbacks move playback only when a link is present.
 */
package com.tordanix.utility.fragments;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsCore;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.gson.Gson;
import com.reelapp.R;
import com.tordanix.utility.FunctionHelper;
import com.tordanix.utility.model.Stories;

@SuppressLint("NewApi")
public class TVDetailActivity  extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Decoded in onCreate and dereferenced throughout it, so the activity must be launched with
     * the "map" extra.
     */
    Stories dataList;
    /**
     * showVideo flips this: a call while false starts playback, a call while true stops it.
     */
    private boolean isPlaying;
    private Context context;

    private Button btnPlay;
    public VideoView emVideo;
    /**
     * Guards the play button against repeat taps and tells reset whether there is playback to
     * stop.
     */
    boolean sessionStarted = false;
    FunctionHelper functionHelper;

    String story_id, url_link;

    StoriesViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_tv);
        context = this;
        viewModel = ViewModelProviders.of(this).get(StoriesViewModel.class);
        functionHelper = new FunctionHelper(TVDetailActivity.this);

        if(getIntent().getExtras() != null){
            String data = getIntent().getStringExtra("map");
            dataList = new Gson().fromJson(data, Stories.class);
            story_id = dataList.getStoryID();
            url_link = dataList.getLink();
        }

        final Toolbar toolbar = findViewById(R.id.actionbar);
        // The title is built as HTML so the font tag renders it white.
        String title = "<font color=#ffffff>"+ this.getString(R.string.tv_s)+"</font>";
        toolbar.setTitle(Html.fromHtml(title));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_btn));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVDetailActivity.this.finish();
            }
        });

        // A stored "1" inflates the fav2 menu; any other value inflates fav.
        if(dataList.getFavourite().equals("1")){
            toolbar.inflateMenu(R.menu.fav2);
        } else {
            toolbar.inflateMenu(R.menu.fav);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if(item.getItemId() == R.id.star){
                    String favorite;
                    // "0" becomes "1"; any other value, "1" included, becomes "0".
                    if(dataList.getFavourite().equals("0")){
                        favorite = "1";
                    } else {
                        favorite = "0";
                    }

                    // Sends the fixed type 4 with the new value; the returned LiveData is not
                    // observed, so the local flag, icon and message change at once whatever the
                    // repository result.
                    viewModel.changeSpecificMediaFavouriteStatus(4, favorite, dataList.getStoryID());
                    dataList.setFavourite(favorite);

                    String message = "";
                    if(favorite.equals("1")){
                        message = "Successfully added in favorite list";
                        item.setIcon(R.mipmap.ic_fav);
                    } else {
                        message = "Successfully deleted from favorites";
                        item.setIcon(R.mipmap.no_fav);
                    }

                    // The snackbar is anchored on the star item's view.
                    final Snackbar snackBar = Snackbar.make(findViewById(R.id.star), message, Snackbar.LENGTH_SHORT);
                    snackBar.setActionTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary)).setAction("Dismiss", new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {

                            snackBar.dismiss();
                        }
                    });
                    snackBar.show();

                } else {
                    // Returning false leaves other menu items unconsumed.
                    return false;
                }

                return true;
            }
        });

        final TextView tonality = findViewById(R.id.tonality);
        final TextView title_TV_SI = findViewById(R.id.title_TV_SI);
        final TextView story_TV_SI = findViewById(R.id.story_TV_SI);
        final TextView journalist_TV_SI = findViewById(R.id.journalist_TV_SI);
        final TextView date_TV_SI = findViewById(R.id.date_TV_SI);
        final TextView time_TV_SI = findViewById(R.id.time_TV_SI);
        final TextView duration_TV_SI = findViewById(R.id.duration_TV_SI);
        final TextView house_TV_SI = findViewById(R.id.house_TV_SI);
        house_TV_SI.setTypeface(null, Typeface.BOLD);
        final TextView men_TV_SI = findViewById(R.id.men_TV_SI);
        men_TV_SI.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView date_TV_S = findViewById(R.id.dateBold);
        date_TV_S.setTypeface(null, Typeface.BOLD);
        final TextView time_TV_S = findViewById(R.id.time_TV_S);
        time_TV_S.setTypeface(null, Typeface.BOLD);
        final TextView tonality_name = findViewById(R.id.tonality_name);
        tonality_name.setTypeface(null, Typeface.BOLD);
        final TextView dur_TV_S = findViewById(R.id.dur_TV_S);
        dur_TV_S.setTypeface(null, Typeface.BOLD);
        final TextView Journalist_TV_S = findViewById(R.id.Journalist_TV_S);
        Journalist_TV_S.setTypeface(null, Typeface.BOLD);

        emVideo = findViewById(R.id.video_view);
        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);

        String men_TV = dataList.getMentioned();

        // parseInt throws NumberFormatException on a non-numeric duration; integer division drops
        // the remainder, so 150 shows "2 minutes" and 59 shows "0 minutes".
        int duration_TV = Integer.parseInt(dataList.getStoryDuration());
        String dur_TV = duration_TV / 60 + " minutes";

        title_TV_SI.setText(dataList.getTitle());
        story_TV_SI.setText(dataList.getStory());
        tonality.setText(dataList.getTonality());
        journalist_TV_SI.setText(dataList.getJournalist());
        // Every comma is stripped from the date text before display.
        date_TV_SI.setText(dataList.getStoryDate().replace(",", ""));
        time_TV_SI.setText(dataList.getStoryTime());
        duration_TV_SI.setText(dur_TV);
        house_TV_SI.setText(dataList.getMediaHouseID());

        // Both a null value and the literal text "null" show N.A.
        if(men_TV!=null && !men_TV.equals("null")) {
            // The label is grey and bold; the LinkMovementMethod set above makes links inside the
            // mentioned HTML clickable.
            men_TV_SI.setText(Html.fromHtml("<b><font color='#8c8c8c'>Mentioned:</font></b> "+men_TV));
        } else {
            men_TV_SI.setText(Html.fromHtml("<b><font color='#8c8c8c'>Mentioned:</font></b> N.A"));
        }

        // Runs before any playback, with sessionStarted false, so it only hides the controls and
        // shows the play button at full opacity.
        reset();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_search){
            SearchDialog searchDialog = new SearchDialog(TVDetailActivity.this);
            searchDialog.show();
        } else if (item.getItemId() == R.id.back_menu){
            // Need to finish the activity.
            finish();
        }
        // Handled items still go to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void showVideo(){
        if(!isPlaying) {
            isPlaying = true;
            //Parse uri from String
            Uri myUri = Uri.parse(url_link);
            //set the uri of the video to be played
            emVideo.setVideoURI(myUri);

            // Playback starts only once the player reports it is prepared, not right after the URI
            // is set.
            emVideo.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    emVideo.start();
                }
            });

            emVideo.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Failures from these exceptions while restoring the button are logged and
                    // swallowed so completion handling does not crash.
                    try {
                        btnPlay.setVisibility(View.VISIBLE);
                        reset();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            });

            emVideo.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    // reset runs before the toast so the play button is usable again.
                    reset();
                    Toast.makeText(context, "Video Error. Try Again Later", Toast.LENGTH_LONG).show();
                    return false;
                }
            });

        } else {
            isPlaying=false;
            stopPlaying();
        }
    }

    /**
     * Besides stopping playback and clearing the flag, the activity's VideoView reference is
     * dropped.
     */
    private void stopPlaying() {
        emVideo.stopPlayback();
        isPlaying=false;
        emVideo = null;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress value is passed as the seek target, and the bar is then set to the player's
        // actual position, which may differ.
        int position = seekBar.getProgress();

        // Seeking is skipped when there is no link, null or empty, and a prompt to play is shown
        // instead.
        if(url_link != null && !url_link.equals("")){
            emVideo.seekTo(position);
            seekBar.setProgress((int) emVideo.getCurrentPosition());
        } else {
            Toast.makeText(context, "Please Play the Video...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnPlay:
                // sessionStarted ignores repeat taps once a video has started. The connection is
                // checked before sessionStarted is set, so a failed check leaves the button usable.
                if(!sessionStarted){
                    if(FunctionHelper.checkInternetConnection()){
                        sessionStarted = true;
                        showVideo();
                        // Alpha 0 makes the button background invisible while the button stays in
                        // the layout.
                        btnPlay.getBackground().setAlpha(0);
                    } else {
                        Toast.makeText(context, "Error. Check your internet connection", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Returns the screen to its pre-play state; sessionStarted decides whether there is playback
     * to stop, and it is then cleared together with isPlaying so the next tap starts a fresh
     * session.
     */
    public void reset() {
        if(sessionStarted){
            emVideo.stopPlayback();
        }
        // The video controls are hidden through the VideoView's controls core.
        VideoControlsCore core = emVideo.getVideoControlsCore();
        core.hide(false);
        sessionStarted = false;
        isPlaying = false;
        // Alpha 255 restores the background to full opacity after onClick set it to 0.
        btnPlay.getBackground().setAlpha(255);
        btnPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Restores the default system UI visibility, clearing any flags set on the decor view
        // while the activity ran.
        View view = this.getWindow().getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


}
