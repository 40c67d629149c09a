/*
 * Binds a list of stories to data-bound rows in a RecyclerView and gives every row the same click
 * callback. The first setStories call inserts the whole list. Later calls compute a DiffUtil diff
 * against the previous list and dispatch only the changed ranges.
 */
package com.tordanix.utility.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.reelapp.R;
import com.tordanix.utility.databinding.HomeStoriesLayoutBinding;
import com.tordanix.utility.model.Stories;

import java.util.List;
import java.util.Objects;

public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoriesViewHolder> {
    private final StoryClickCallback mStoryClickCallback;
    /**
     * Holds the caller's list reference. It stays null until the first setStories, and
     * getItemCount reports 0 until then.
     */
    private List<? extends Stories> mStories;


    StoriesAdapter(StoryClickCallback callback) {
        mStoryClickCallback = callback;
    }

    public void setStories(final List<? extends Stories> storiesList) {
        if (mStories == null) {
            mStories = storiesList;
            notifyItemRangeInserted(0, storiesList.size());
        } else {
            // The diff runs synchronously, and its callback reads mStories as the old list, so
            // mStories must be replaced only after calculateDiff returns.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return mStories.size();
                }

                @Override
                public int getNewListSize() {
                    return storiesList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Rows count as the same item when their story ids are equal.
                    return mStories.get(oldItemPosition).getStoryID().equals(storiesList.get(newItemPosition).getStoryID());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    Stories newItem = storiesList.get(newItemPosition);
                    Stories oldItem = mStories.get(oldItemPosition);
                    // Contents match when id, title and favourite agree. Favourite is compared
                    // with Objects.equals, so two nulls count as equal. Changes to other fields do
                    // not rebind the row.
                    return newItem.getStoryID().equals(oldItem.getStoryID()) &&
                            newItem.getTitle().equals(oldItem.getTitle()) &&
                            Objects.equals(newItem.getFavourite(), oldItem.getFavourite());

                }
            });
            mStories = storiesList;
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public StoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeStoriesLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_stories_layout, parent, false);
        // The callback is set once when the holder is created. Rebinding only swaps the story.
        binding.setCallback(mStoryClickCallback);
        return new StoriesViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(StoriesViewHolder holder, int position) {
        holder.binding.setStories(mStories.get(position));
        // Forces the binding to apply now, so a recycled row shows the new story before it is laid
        // out.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mStories == null ? 0 : mStories.size();
    }

    static class StoriesViewHolder extends RecyclerView.ViewHolder {
        final HomeStoriesLayoutBinding binding;

        private StoriesViewHolder(HomeStoriesLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
