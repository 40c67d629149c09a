/*
 * Full-screen activity that loads the image at PrintDetailActivity.url_link into a zoomable view.
 * It starts a progress spinner and first asks Picasso for the image from cache only. On a cache
 * miss it repeats the load with the network allowed and a placeholder. Either success stops the
 * spinner and shows a "Pan to Zoom" hint, while a failed second load only stops the spinner.
 * PhotoViewAttacher adds pinch and pan handling to the view.
 */
package com.tordanix.utility.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.reelapp.R;
import com.tordanix.utility.fragments.PrintDetailActivity;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewer extends Activity {
    PhotoViewAttacher mAttacher;
    ProgressView pv_circular;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.printview);
        Toolbar toolbar = findViewById(R.id.actionbar);
        toolbar.setTitle(Html.fromHtml("<font color=#ffffff>" + getString(R.string.print_i) + "</font>"));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_btn));
        toolbar.setNavigationOnClickListener(v -> finish());
        context = this;
        final ImageView click2View = findViewById(R.id.click2View);
        pv_circular = findViewById(R.id.progress_pv_circular);
        pv_circular.start();
        // Try the offline cache first, then fall back to the network
        Picasso.with(this)
                .load(PrintDetailActivity.url_link)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(click2View, new Callback() {
                    @Override
                    public void onSuccess() {
                        pv_circular.stop();
                        Toast.makeText(ImageViewer.this, "Pan to Zoom", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError() {
                        // Second attempt without NetworkPolicy.OFFLINE, so Picasso may fetch from
                        // the network; grad2 fills the view while loading and if this load fails
                        // too.
                        Picasso.with(context).load(PrintDetailActivity.url_link).placeholder(R.drawable.grad2).error(R.drawable.grad2).into(click2View, new Callback() {
                            @Override
                            public void onSuccess() {
                                pv_circular.stop();
                                Toast.makeText(ImageViewer.this, "Pan to Zoom", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError() {
                                // No hint on failure; the view is left showing the error drawable.
                                pv_circular.stop();
                            }
                        });
                    }
                });
        // Attached as soon as the load has been started, not from inside the callbacks.
        mAttacher = new PhotoViewAttacher(click2View);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with a fade once the activity has been asked to
        // finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
