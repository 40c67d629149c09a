// Stands in for the data binding runtime: only the members this app's code uses.
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/** Base of the generated binding classes: view lookup and rebind scheduling. */
public abstract class ViewDataBinding {
    private final View mRoot;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Layouts included with a binding; the generated classes here have none and pass null. */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    /** Applies pending changes now instead of waiting for the posted rebind. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Posts one rebind to the main thread; further requests wait for that one. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    /** No observers are registered on bindings in this app, so there is nobody to notify. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** Nothing in this app looks a binding up by its root view, so there is nothing to record. */
    protected void setRootTag(View view) {
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getResources().getDrawable(resourceId, view.getContext().getTheme());
    }

    /**
     * Collects the layout's views by index: the root (tag "layout/...") at 0, a view tagged
     * "binding_N" at N, and an untagged view whose id is in viewsWithIds at the mapped index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        String stringTag = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && stringTag != null && stringTag.startsWith("layout/")) {
            index = 0;
        } else if (stringTag != null && stringTag.startsWith("binding_")) {
            index = Integer.parseInt(stringTag.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }
}
