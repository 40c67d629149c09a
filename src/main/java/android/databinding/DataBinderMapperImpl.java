/*
 * Binds the two layouts home_stories_layout and live_homelist to their generated binding classes.
 * It checks each root view's tag before building a binding, looks up a layout id from a tag
 * string, and turns a numeric binding-variable id into its name through a fixed table.
 */
package android.databinding;

import android.view.View;

import com.reelapp.R;
import com.tordanix.utility.databinding.HomeStoriesLayoutBinding;
import com.tordanix.utility.databinding.LiveHomelistBinding;

class DataBinderMapperImpl extends DataBinderMapper {
    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding viewDataBinding;
        Object tag;
        switch (layoutId) {
            case R.layout.home_stories_layout:
                tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/home_stories_layout_0".equals(tag)) {
                    viewDataBinding = new HomeStoriesLayoutBinding(bindingComponent, view);
                    break;
                } else {
                    throw new IllegalArgumentException("The tag for home_stories_layout is invalid. Received: " + tag);
                }
            case R.layout.live_homelist:
                tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else if ("layout/live_homelist_0".equals(tag)) {
                    viewDataBinding = new LiveHomelistBinding(bindingComponent, view);
                    break;
                } else {
                    throw new IllegalArgumentException("The tag for live_homelist is invalid. Received: " + tag);
                }
            default:
                viewDataBinding = null;
                break;
        }
        return viewDataBinding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The hash constant picks a candidate case and equals confirms the exact string, so
        // another tag with the same hash falls through to the final return of 0.
        switch (tag.hashCode()) {
            case 649686274:
                if (tag.equals("layout/home_stories_layout_0")) {
                    return R.layout.home_stories_layout;
                }
                break;
            case 579721916:
                if (tag.equals("layout/live_homelist_0")) {
                    return R.layout.live_homelist;
                }
                break;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids index sKeys directly: 2 gives "isClicked", while -1, or 6 and above, give null.
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[localId];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{"_all", "callback", "isClicked", "isLoading", "projectViewModel", "stories"};
    }
}
