/*
 * Binds the story list screen: a swipe container, a circular progress view and a RecyclerView
 * under a ConstraintLayout. Only the isLoading flag drives a binding. On each pass it passes the
 * inverse of isLoading to BindingAdapters.showHide for the swipe container, while the progress
 * view and the list are exposed as fields for the fragment to drive directly.
 */
package com.tordanix.utility.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.reelapp.R;

public class LiveHomelistBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The progress view and the list carry no binding expression, so they are located by id
        // into slots 2 and 3 and keep their tags.
        sViewsWithIds.put(R.id.progress_pv_circular, 2);
        sViewsWithIds.put(R.id.stories_list, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final com.rey.material.widget.ProgressView progressPvCircular;
    @NonNull
    public final android.support.v7.widget.RecyclerView storiesList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipe;
    // variables
    private boolean mIsLoading;
    private com.tordanix.utility.fragments.StoriesViewModel mProjectViewModel;
    /**
     * Bits: 0x1 for isLoading, 0x2 for the view model, 0x4 for a full invalidate. The value starts
     * as all ones, so a pass before invalidateAll still counts as dirty.
     */
    private long mDirtyFlags = -1L;

    public LiveHomelistBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressPvCircular = (com.rey.material.widget.ProgressView) bindings[2];
        this.storiesList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.swipe = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.swipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 3 is isLoading and id 4 is the view model; any other id returns false. A null passed for
     * id 3 throws NullPointerException when it is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (4 == variableId) {
            setProjectViewModel((com.tordanix.utility.fragments.StoriesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setProjectViewModel(@Nullable com.tordanix.utility.fragments.StoriesViewModel ProjectViewModel) {
        // Stores the view model without setting a dirty bit or asking for a rebind; no step of
        // executeBindings reads it.
        this.mProjectViewModel = ProjectViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsLoading = false;
        boolean isLoadingInvp = false;

        IsLoading = mIsLoading;
        // Mask 0x5 covers a changed isLoading or a full invalidate. For example, isLoading true
        // passes false to showHide for the swipe container, and isLoading false passes true.
        if ((dirtyFlags & 0x5L) != 0) {

            isLoadingInvp = !IsLoading;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.tordanix.utility.helper.BindingAdapters.showHide(this.swipe, isLoadingInvp);
        }
    }
    /* flag mapping
        flag 0 (0x1L): IsLoading
        flag 1 (0x2L): ProjectViewModel
        flag 2 (0x4L): null
    flag mapping end*/

}
