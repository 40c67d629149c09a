/*
 * onCreateView inflates the list layout and reads the tab argument. onActivityCreated then gets
 * the StoriesViewModel and observes that tab's stories, filling the adapter and stopping the
 * progress indicator. The click callback opens a detail screen chosen by the story's media id, and
 * the favourite callback flips the flag through the view model and refills the list from the
 * result.
 */
package com.tordanix.utility.fragments;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.reelapp.R;
import com.tordanix.utility.databinding.LiveHomelistBinding;
import com.tordanix.utility.model.Stories;

/**
 * One tab of the Stories screen: the stories of the media type in its "tab" argument (4 all, 0
 * print, 1 radio, 2 TV), as stored in Room.
 */
public class LiveFragment extends Fragment {

    private LiveHomelistBinding mBinding;
    private StoriesAdapter mStoriesAdapter;
    private StoriesViewModel viewModel;
    private int tab;

    /**
     * Both callbacks act only while the fragment is at least STARTED, so taps that arrive after it
     * stops are ignored.
     */
    private final StoryClickCallback mStoryClickCallback = new StoryClickCallback() {
        @Override
        public void onClick(Stories story) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                Class<?> detail;
                // Media ids other than "0", "1" and "2" open nothing. The story reaches the detail
                // screen as JSON in the "map" extra.
                switch (story.getMediaID()) {
                    case "0":
                        detail = PrintDetailActivity.class;
                        break;
                    case "1":
                        detail = RadioDetailActivity.class;
                        break;
                    case "2":
                        detail = TVDetailActivity.class;
                        break;
                    default:
                        return;
                }
                Intent intent = new Intent(getContext(), detail);
                intent.putExtra("map", new Gson().toJson(story));
                intent.putExtra("isfromDataFragment", false);
                startActivity(intent);
            }
        }

        @Override
        public void onFavourited(Stories story) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // A toggle: "0" becomes "1", and any other value, including "1", becomes "0".
                String fav = story.getFavourite().equals("0") ? "1" : "0";
                // Each tap observes a fresh LiveData tied to this fragment's lifecycle; the list
                // it delivers is this tab's list after the change.
                viewModel.changeSpecificMediaFavouriteStatus(tab, fav, story.getStoryID()).observe(LiveFragment.this, stories -> {
                    if (stories != null) {
                        mStoriesAdapter.setStories(stories);
                    }
                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.live_homelist, container, false);
        // Defaults to 4 (all) when the key is missing, but the fragment must have an arguments
        // bundle set, since getArguments is called directly.
        tab = getArguments().getInt("tab", 4);
        // Pull-to-refresh is turned off, so the swipe gesture never starts a reload.
        mBinding.swipe.setEnabled(false);
        mStoriesAdapter = new StoriesAdapter(mStoryClickCallback);
        mBinding.storiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.storiesList.setAdapter(mStoriesAdapter);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so each tab gets its own view model instance.
        viewModel = ViewModelProviders.of(this).get(StoriesViewModel.class);
        mBinding.progressPvCircular.start();
        viewModel.getStories(tab).observe(this, stories -> {
            // A null list leaves the loading flag unchanged but still stops the progress indicator
            // below.
            if (stories != null) {
                mBinding.setIsLoading(false);
                mStoriesAdapter.setStories(stories);
            }
            mBinding.progressPvCircular.stop();
            // Applies the binding changes now instead of on the next frame.
            mBinding.executePendingBindings();
        });
    }
}
