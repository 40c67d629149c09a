/*
 * Shows one story passed in as JSON, lets the user toggle its favourite flag, and loads its image.
 * onCreate parses the intent's "map" extra into a Stories object and fills the text views from it.
 * It chooses the toolbar menu from the current favourite value. Tapping the star flips that value,
 * saves it through StoriesViewModel, and updates the icon and a snackbar. onStart runs
 * NetworkClass, which tries a cache-only Picasso load first, then downloads and loads again. Once
 * the image shows, tapping it opens ImageViewer.
 */
package com.tordanix.utility.fragments;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.reelapp.R;
import com.tordanix.utility.helper.ImageViewer;
import com.tordanix.utility.model.Stories;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PrintDetailActivity extends AppCompatActivity {

    private Context context;
    ImageView image;
    /**
     * Static and public, so it outlives this instance; each onCreate that has extras overwrites it
     * with the story's link, and the image loads below read it.
     */
    public static String url_link;
    Stories dataList;
    private String story_id;
    /**
     * Chooses which StoriesViewModel method persists the favourite flag.
     */
    private boolean isDataFragment;
    StoriesViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_info_print_form);

        context = this;
        // Scoped to this activity, so the same view model is returned across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(StoriesViewModel.class);
        if (getIntent().getExtras() != null) {
            String params = getIntent().getStringExtra("map");
            isDataFragment = getIntent().getBooleanExtra("isfromDataFragment", false);
            // Everything below reads dataList without a null check, so the intent is expected to
            // carry "map".
            dataList = new Gson().fromJson(params, Stories.class);
            story_id = dataList.getStoryID();
            url_link = dataList.getLink();
        }

        Toolbar myToolbar = findViewById(R.id.actionbar);
        // Html.fromHtml renders the title text in white through the font tag.
        myToolbar.setTitle(Html.fromHtml("<font color=#ffffff>" + getString(R.string.print_s) + "</font>"));
        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_btn));
        myToolbar.setNavigationOnClickListener(v -> finish());
        // Only the exact value "1" gets the fav2 menu; every other value gets fav.
        if (dataList.getFavourite().equals("1"))
            myToolbar.inflateMenu(R.menu.fav2);
        else
            myToolbar.inflateMenu(R.menu.fav);

        myToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.star) {
                String msg;
                // "0" becomes "1", and any other value, including "1", becomes "0".
                String fav = dataList.getFavourite().equals("0") ? "1" : "0";
                if (isDataFragment) {
                    // A story that came from the data fragment is saved as a whole with the new
                    // flag.
                    viewModel.simpleSavetoDB(dataList, fav);
                } else {
                    // Otherwise only the favourite status is changed, keyed by the story id.
                    viewModel.changeSpecificMediaFavouriteStatus(4, fav, dataList.getStoryID());
                }
                // The next tap toggles from the new value.
                dataList.setFavourite(fav);
                if (fav.equals("1")) {
                    item.setIcon(R.mipmap.ic_fav);
                    msg = "Successfully added in favorite list";
                } else {
                    item.setIcon(R.mipmap.no_fav);
                    msg = "Successfully deleted from favorites";
                }
                // The snackbar is anchored to the star item's view.
                final Snackbar snackBar = Snackbar.make(findViewById(R.id.star), msg, Snackbar.LENGTH_SHORT);
                snackBar.setActionTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary)).setAction("Dismiss", v -> snackBar.dismiss());
                snackBar.show();
                return true;
            }
            return false;
        });

        TextView title = findViewById(R.id.title_TV_SIP);
        title.setTypeface(null, Typeface.BOLD);
        TextView tonality = findViewById(R.id.tonality);
        TextView story = findViewById(R.id.story_TV_SIP);
        TextView journalist = findViewById(R.id.journalist_TV_SIP);
        TextView date = findViewById(R.id.date_TV_SIP);
        TextView dateLabel = findViewById(R.id.date);
        dateLabel.setTypeface(null, Typeface.BOLD);
        TextView pageLabel = findViewById(R.id.page_TV_S);
        pageLabel.setTypeface(null, Typeface.BOLD);
        TextView tonalityLabel = findViewById(R.id.tonality_name);
        tonalityLabel.setTypeface(null, Typeface.BOLD);
        TextView journalistLabel = findViewById(R.id.journalist_TV_S);
        journalistLabel.setTypeface(null, Typeface.BOLD);
        TextView house = findViewById(R.id.house_TV_SIP);
        house.setTypeface(null, Typeface.BOLD);
        TextView pageNum = findViewById(R.id.page_TV_SIP);
        TextView mentioned = findViewById(R.id.men_TV_SIP);
        image = findViewById(R.id.imgView);
        // Lays a faint dark tint (alpha 25 of 255) over the image.
        image.setColorFilter(Color.argb(25, 25, 25, 25));
        // The image stays unclickable until a load succeeds and adds the click listener.
        image.setClickable(false);
        String menLoad = dataList.getMentioned();

        title.setText(dataList.getTitle());
        story.setText(dataList.getStory());
        journalist.setText(dataList.getJournalist());
        tonality.setText(dataList.getTonality());
        // Every comma is removed from the date before it is shown.
        date.setText(dataList.getStoryDate().replace(",", ""));
        house.setText(dataList.getMediaHouseID());
        pageNum.setText(dataList.getStoryPage());
        // The literal string "null" is treated the same as a missing value and shown as N.A.
        if (menLoad == null || menLoad.equals("null")) {
            mentioned.setText(Html.fromHtml("<b><font color='#8c8c8c'>Mentioned:</font></b> N.A"));
        } else {
            mentioned.setText(Html.fromHtml("<b><font color='#8c8c8c'>Mentioned:</font></b> " + menLoad));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the image load repeats, for
        // example after returning from ImageViewer.
        new NetworkClass().execute("");
    }

    public class NetworkClass extends AsyncTask<String, Integer, String> {

        ProgressDialog progressDialog;
        ProgressView pv_circular;

        protected void onPreExecute() {

            // The spinner starts on the main thread, and every success or failure path below stops
            // it.
            pv_circular = findViewById(R.id.progress_pv_circular);
            pv_circular.start();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // No work is done in the background; onPostExecute starts the image load itself.
            return null;

        }

        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        protected void onPostExecute(String result) {
            try {

                // The first attempt reads only Picasso's cache (NetworkPolicy.OFFLINE), so a
                // cached image shows without network use; grad fills the view while loading and on
                // error.
                Picasso.with(context).load(url_link)
                        .placeholder(R.drawable.grad)
                        .error(R.drawable.grad)
                        .networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop().into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        // On success the image becomes tappable and opens ImageViewer with a fade
                        // transition.
                        image.setClickable(true);
                        pv_circular.stop();
                        final Intent i = new Intent(context, ImageViewer.class);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(i);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            }
                        });

                    }

                    @Override
                    public void onError() {


                        // On a cache miss, fetch downloads the image into Picasso's cache without
                        // a target, and its success callback then loads it into the view normally.
                        Picasso.with(context).load(url_link).fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                Picasso.with(context)
                                        .load(url_link).fit().centerCrop()
                                        .into(image, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                image.setClickable(true);
                                                pv_circular.stop();
                                                final Intent i = new Intent(context, ImageViewer.class);
                                                image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(i);
                                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError() {
                                                // Both failure paths show the same toast, keep the
                                                // image unclickable and stop the spinner.
                                                Toast.makeText(context, "No Image Found. Try again later", Toast.LENGTH_SHORT).show();
                                                image.setClickable(false);
                                                pv_circular.stop();


                                            }
                                        });
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(context, "No Image Found. Try again later", Toast.LENGTH_SHORT).show();
                                image.setClickable(false);
                                pv_circular.stop();

                            }
                        });
                    }
                });

            } catch (Exception e) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only exceptions thrown while the request is built land here; load failures
                // arrive through the onError callbacks above instead.
                Toast.makeText(PrintDetailActivity.this, "Server Not Responding", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
