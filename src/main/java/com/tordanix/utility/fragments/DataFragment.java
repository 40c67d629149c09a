/*
 * Shows a list of stories for a type or search taken from the fragment arguments. onCreateView
 * inflates LiveHomelistBinding and attaches a StoriesAdapter that uses a shared
 * StoryClickCallback. onActivityCreated then obtains the StoriesViewModel and starts observing its
 * data. That order matters, because subscribeUi and the callbacks use mBinding, mStoriesAdapter
 * and viewModel, which are only set by those two steps. Row taps open a detail screen chosen by
 * media id, and favourite taps toggle the flag through the view model and reload the list.
 */
package com.tordanix.utility.fragments;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.reelapp.R;
import com.tordanix.utility.databinding.LiveHomelistBinding;
import com.tordanix.utility.model.Stories;

import java.util.List;

/**
 * A Fragment containing a list of stories
 * for the given type or search.
 */

public class DataFragment extends Fragment {

    private boolean isSearch;
    private LiveHomelistBinding mBinding;
    private StoriesAdapter mStoriesAdapter;
    StoriesViewModel viewModel;
    private String type;

    /**
     * Each handler acts only while the fragment is at least STARTED, so taps that arrive while it
     * is stopping or stopped are ignored.
     */
    private StoryClickCallback mStoryClickCallback = new StoryClickCallback() {
        @Override
        public void onClick(Stories data) {
            if (DataFragment.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                Gson gson = new Gson();
                // The whole story is sent as JSON in the "map" extra; the detail screen receives a
                // copy of it.
                String dataJson = gson.toJson(data);
                // Uses exact matches, where the row binding tests with contains: a media id such
                // as "10" shows the print icon yet opens no screen here. Any id other than "0",
                // "1" or "2" does nothing, and a null id throws NullPointerException in the
                // switch.
                switch (data.getMediaID()){
                    case "0": //Print
                        Intent intentForPrint = new Intent(DataFragment.this.getContext(), PrintDetailActivity.class);
                        intentForPrint.putExtra("map",dataJson);
                        intentForPrint.putExtra("isfromDataFragment",true);
                        startActivity(intentForPrint);
                        break;

                    case "1": //Radio
                        Intent intentForRadio = new Intent(DataFragment.this.getContext(), RadioDetailActivity.class);
                        intentForRadio.putExtra("map",dataJson);
                        intentForRadio.putExtra("isfromDataFragment",true);
                        startActivity(intentForRadio);
                        break;

                    case "2": //TV
                        Intent intentForTV = new Intent(DataFragment.this.getContext(), TVDetailActivity.class);
                        intentForTV.putExtra("map",dataJson);
                        intentForTV.putExtra("isfromDataFragment",true);
                        startActivity(intentForTV);
                        break;
                }
            }

        }

        @Override
        public void onFavourited(final Stories data) {

            if (DataFragment.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                String fav ;
                // Toggles the flag: "0" becomes "1", and any other value becomes "0". A null
                // favourite throws NullPointerException here. After the reload, the row binding
                // shows favorite_blue for "0" and favorite_red otherwise, so the icon changes
                // colour.
                if (data.getFavourite().equals("0")){
                    fav = "1";
                }else{
                    fav = "0";
                }
                // Observes the LiveData returned by this call for the fragment's lifecycle. When a
                // non-null list arrives it replaces the adapter's list and redraws every row.
                viewModel.saveToFav(data,fav).observe(DataFragment.this, new Observer<List<Stories>>() {
                    @Override
                    public void onChanged(@Nullable List<Stories> data) {
                        if (data != null) {
                            mStoriesAdapter.setStories(data);
                            mStoriesAdapter.notifyDataSetChanged();
                        }
                    }

                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The last argument, false, leaves attaching the view to the container to the fragment
        // manager, which adds the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.live_homelist, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without arguments, type stays null and isSearch stays false, and getData is later
            // called with those values.
            type = bundle.getString("data");
            isSearch = bundle.getBoolean("search",false);
        }

        // Pull-to-refresh is turned off; the layout is used only for its show or hide binding.
        mBinding.swipe.setEnabled(false);
        mBinding.swipe.setRefreshing(false);
        // Creates and binds mStoriesAdapter to storiesList.
        mStoriesAdapter = new StoriesAdapter(mStoryClickCallback);
        mBinding.storiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.storiesList.setAdapter(mStoriesAdapter);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ViewModel is scoped to this fragment, so the same instance survives a configuration
        // change while the fragment is retained by its manager.
        viewModel = ViewModelProviders.of(this).get(StoriesViewModel.class);
        subscribeUi(viewModel);
    }

    private void subscribeUi(StoriesViewModel viewModel) {
        // The spinner runs until the first result arrives, whether that result is a list or null.
        mBinding.progressPvCircular.start();
        // Update the list when the data changes
        viewModel.getData(isSearch,type).observe(this, new Observer<List<Stories>>() {

            @Override
            public void onChanged(@Nullable List<Stories> data) {
                if (data != null) {
                    // Sets bit 0x1 on the binding, so the next pass calls showHide for the swipe
                    // container with true.
                    mBinding.setIsLoading(false);
                    mStoriesAdapter.setStories(data);
                    if (mBinding.progressPvCircular.isShown()){
                        mBinding.progressPvCircular.stop();
                    }
                }else{
                    // A null result is treated as no news: isLoading is left as it was, and a long
                    // Snackbar with a Dismiss action is shown instead.
                    final Snackbar snackBar = Snackbar.make(mBinding.swipe, "No news available at this time. Check again later", Snackbar.LENGTH_LONG);
                    snackBar.setActionTextColor(getResources().getColor(R.color.nliveo_red_colorPrimary)).setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackBar.dismiss();
                        }
                    });
                    snackBar.show();
                    if (mBinding.progressPvCircular.isShown()){
                        mBinding.progressPvCircular.stop();
                    }

                }
                // Applies the pending isLoading change at once instead of waiting for the next
                // frame.
                mBinding.executePendingBindings();
            }
        });
    }
}
