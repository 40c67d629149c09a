/*
 * Binds one story row: it fills the date, title, media, mentions and tonality texts and picks the
 * avatar and favourite icons from a Stories value, and it routes taps on the row and on the
 * favourite icon to a StoryClickCallback. Setters store a variable, set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes a snapshot of those bits and redraws only what they
 * cover. Click listeners are attached once, on the pass that follows invalidateAll, and they read
 * mCallback and mStories when the tap happens, so a later setCallback needs no rebind to take
 * effect.
 */
package com.tordanix.utility.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.reelapp.R;

/**
 * Implements the generated OnClickListener.Listener so that both view listeners funnel into
 * _internalCallbackOnClick, told apart by the integer source id each was created with.
 */
public class HomeStoriesLayoutBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views that are found by id rather than by
     * a binding tag; only the guideline is found this way, at slot 8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    public final com.tordanix.utility.RobotoTextView DateTVHLN;
    @NonNull
    public final android.widget.ImageView avatarHLN;
    @NonNull
    public final android.widget.ImageView favImageView;
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final com.tordanix.utility.RobotoTextView mediaTVHLN;
    @NonNull
    public final com.tordanix.utility.RobotoTextView storyTVHLN;
    @NonNull
    public final com.tordanix.utility.RobotoTextView titleTVHLN;
    @NonNull
    public final TextView tonalityTVHLN;
    // variables
    private com.tordanix.utility.fragments.StoryClickCallback mCallback;
    private boolean mIsClicked;
    private com.tordanix.utility.model.Stories mStories;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener favClickListener;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;
    /**
     * Bit set of parts needing a rebind, with bits as in the flag mapping at the end of the class;
     * it starts as all ones so that a rebind before invalidateAll still covers everything.
     */
    private long mDirtyFlags = -1L;

    public HomeStoriesLayoutBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the root and its child views into an array of 9 slots, indices 0 to 8, which
        // the casts below index directly.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.DateTVHLN = (com.tordanix.utility.RobotoTextView) bindings[2];
        // Clearing the tag removes the marker data binding uses to find a bound view, so the
        // view's tag is free for other use; the guideline keeps its tag because it was found by
        // id.
        this.DateTVHLN.setTag(null);
        this.avatarHLN = (android.widget.ImageView) bindings[1];
        this.avatarHLN.setTag(null);
        this.favImageView = (android.widget.ImageView) bindings[4];
        this.favImageView.setTag(null);
        this.guideline = (android.support.constraint.Guideline) bindings[8];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mediaTVHLN = (com.tordanix.utility.RobotoTextView) bindings[7];
        this.mediaTVHLN.setTag(null);
        this.storyTVHLN = (com.tordanix.utility.RobotoTextView) bindings[5];
        this.storyTVHLN.setTag(null);
        this.titleTVHLN = (com.tordanix.utility.RobotoTextView) bindings[3];
        this.titleTVHLN.setTag(null);
        this.tonalityTVHLN = (TextView) bindings[6];
        this.tonalityTVHLN.setTag(null);
        setRootTag(root);
        // listeners
        this.favClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.rootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so all earlier bits are cleared; 0x8 selects both the
                // full data pass (tested with mask 0x9) and the one-time attachment of the click
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones that no binding step reads, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by generated variable id: 5 is stories, 1 is callback and 2 is isClicked. Any
     * other id returns false so the caller knows this layout lacks that variable. A value of the
     * wrong type throws ClassCastException, and a null passed for id 2 throws NullPointerException
     * when it is unboxed to boolean.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setStories((com.tordanix.utility.model.Stories) variable);
        }
        else if (1 == variableId) {
            setCallback((com.tordanix.utility.fragments.StoryClickCallback) variable);
        }
        else if (2 == variableId) {
            setIsClicked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStories(@Nullable com.tordanix.utility.model.Stories Stories) {
        this.mStories = Stories;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x9 mask, so the next pass rereads every field of the
            // story.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.tordanix.utility.fragments.StoryClickCallback callback) {
        this.mCallback = callback;
        synchronized(this) {
            // Bit 0x2 is tested by no step of executeBindings; the callback is only read inside
            // _internalCallbackOnClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setIsClicked(boolean IsClicked) {
        this.mIsClicked = IsClicked;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means that a setter racing with this pass
        // marks its bit again and is redrawn on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stringMediaIDgetStringContains0 = false;
        java.lang.String StoriesFavouriteString = null;
        java.lang.String StoriesgetMediaHouseID = null;
        com.tordanix.utility.model.Stories stories = mStories;
        java.lang.String StoriesgetTonality = null;
        android.graphics.drawable.Drawable drawableStringContains0Int1 = null;
        java.lang.String StoriesgetTitle = null;
        java.lang.String StoriesgetStoryDate = null;
        java.lang.String StoriesMediaID = null;
        boolean stringFavouriteStringContains0 = false;
        java.lang.String StoriesgetMentioned = null;
        boolean stringMediaIDStringContains0= false;

        // Runs on a new story or on invalidateAll. With stories null every field stays null, so
        // the texts are set to null and each contains test below becomes false.
        if ((dirtyFlags & 0x9L) != 0) {
            if (stories != null) {
                // read Stories.getMediaID()
                StoriesMediaID = stories.getMediaID();
                // read Stories.getMentioned()
                StoriesgetMentioned = stories.getMentioned();
                // read Stories.getStoryDate()
                StoriesgetStoryDate = stories.getStoryDate();
                // read Stories.getTitle()
                StoriesgetTitle = stories.getTitle();
                // read Stories.getTonality()
                StoriesgetTonality = stories.getTonality();
                // read Stories.getFavourite()
                StoriesFavouriteString = stories.getFavourite();
                // read Stories.getMediaHouseID()
                StoriesgetMediaHouseID = stories.getMediaHouseID();
            }


            if (StoriesMediaID != null) {
                // read Stories.getMediaID().contains("0")
                stringMediaIDStringContains0 = StoriesMediaID.contains("0");
            }
            // This inner test always holds inside the outer block. It records which branch of the
            // avatar choice applies: 0x200 for a media id containing "0", and 0x100 for any other
            // id, null included.
            if((dirtyFlags & 0x9L) != 0) {
                if(stringMediaIDStringContains0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read Stories.getFavourite().contains("0")
                stringFavouriteStringContains0 = StoriesFavouriteString != null ? StoriesFavouriteString.contains("0") : false;
            // Records 0x80 when the favourite string contains "0" and 0x40 otherwise; no later
            // step reads these two bits.
            if((dirtyFlags & 0x9L) != 0) {
                if(stringFavouriteStringContains0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read Stories.getFavourite().contains("0") ? @drawable/favorite_blue : @drawable/favorite_red
            drawableStringContains0Int1 = stringFavouriteStringContains0 ? getDrawableFromResource(favImageView, R.drawable.favorite_blue) : getDrawableFromResource(favImageView, R.drawable.favorite_red);
        }

        android.graphics.drawable.Drawable drawableStringContains0IntStringContains0Int1Int0 = null;
        // Reached only when the media id lacks "0". It then chooses between radio and TV: "1"
        // gives ic_radio, while "2" or a null id gives ic_tv.
        if ((dirtyFlags & 0x100L) != 0) {

                // read Stories.getMediaID().contains("1")
                stringMediaIDgetStringContains0 = StoriesMediaID != null ? StoriesMediaID.contains("1") : false;
            if((dirtyFlags & 0x100L) != 0) {
                if(stringMediaIDgetStringContains0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read Stories.getMediaID().contains("1") ? @drawable/ic_radio : @drawable/ic_tv
            drawableStringContains0IntStringContains0Int1Int0 = stringMediaIDgetStringContains0 ? getDrawableFromResource(avatarHLN, R.drawable.ic_radio) : getDrawableFromResource(avatarHLN, R.drawable.ic_tv);
        }
        java.lang.String viewResourcesgetStringViewMediastringMediaIDgetStringContains0 = null;
        android.graphics.drawable.Drawable drawableStringContains0IntStringContains0Int1Int0IntStringContains0Int1String = null;
        java.lang.String viewResourcesgetStringViewTonalitygetTonality = null;
        java.lang.String viewResourcesgetStringViewMentionsgetMentioned = null;
        if ((dirtyFlags & 0x9L) != 0) {

                // read Stories.getMediaID().contains("0") ? @drawable/ic_print : the radio or TV drawable
            drawableStringContains0IntStringContains0Int1Int0IntStringContains0Int1String = stringMediaIDStringContains0 ? getDrawableFromResource(avatarHLN, R.drawable.ic_print) : drawableStringContains0IntStringContains0Int1Int0;
                // read @string/view_media with Stories.getMediaHouseID()
            viewResourcesgetStringViewMediastringMediaIDgetStringContains0 = mediaTVHLN.getResources().getString(R.string.view_media, StoriesgetMediaHouseID);
                // read @string/view_tonality with Stories.getTonality()
            viewResourcesgetStringViewTonalitygetTonality = tonalityTVHLN.getResources().getString(R.string.view_tonality, StoriesgetTonality);
                // read @string/view_mentions with Stories.getMentioned()
            viewResourcesgetStringViewMentionsgetMentioned = storyTVHLN.getResources().getString(R.string.view_mentions, StoriesgetMentioned);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.DateTVHLN, StoriesgetStoryDate);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatarHLN, drawableStringContains0IntStringContains0Int1Int0IntStringContains0Int1String);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favImageView, drawableStringContains0Int1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mediaTVHLN, viewResourcesgetStringViewMediastringMediaIDgetStringContains0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storyTVHLN, viewResourcesgetStringViewMentionsgetMentioned);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTVHLN, StoriesgetTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tonalityTVHLN, viewResourcesgetStringViewTonalitygetTonality);
        }
        // Only the 0x8 bit, set by invalidateAll, attaches the listeners, so they are set once and
        // are not rebound when only the story changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.favImageView.setOnClickListener(favClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mCallback and mStories into locals first, so a setter running at the
        // same time cannot swap them between the null check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callback
                com.tordanix.utility.fragments.StoryClickCallback callback = mCallback;
                // stories
                com.tordanix.utility.model.Stories stories = mStories;
                // callback != null
                boolean callbackIsNotNull = callback != null;
                // With no callback set the tap does nothing. The story itself is passed on even
                // when it is null.
                if (callbackIsNotNull) {
                    // callback.onClick(stories)
                    callback.onClick(stories);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback
                com.tordanix.utility.fragments.StoryClickCallback callback = mCallback;
                // stories
                com.tordanix.utility.model.Stories stories = mStories;
                // callback != null
                boolean callbackIsNotNull = callback != null;
                if (callbackIsNotNull) {
                    // callback.onFavourited(stories)
                    callback.onFavourited(stories);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): stories
        flag 1 (0x2L): callback
        flag 2 (0x4L): IsClicked
        flag 3 (0x8L): null
        flag 4 (0x10L): !stories.MediaID.contains("1")
        flag 5 (0x20L): stories.MediaID.contains("1")
        flag 6 (0x40L): !stories.Favourite.contains("0")
        flag 7 (0x80L): stories.Favourite.contains("0")
        flag 8 (0x100L): !stories.MediaID.contains("0")
        flag 9 (0x200L): stories.MediaID.contains("0")
    flag mapping end*/
}
