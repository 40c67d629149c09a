/*
 * Shows a swipeable tab strip of four LiveFragment pages inside the layout advance. onCreate
 * builds the page list once. onCreateView then wires that list into a ViewPager through a
 * child-fragment adapter and links a SmartTabLayout to the pager. onAttach sets the host's toolbar
 * title when the host supports it. The page list is held in a field, so each recreation of the
 * view reuses the same list.
 */
package com.tordanix.utility.viewfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.reelapp.R;
import com.tordanix.utility.fragments.LiveFragment;
import com.tordanix.utility.helper.ToolbarListener;

public class ViewFragment extends Fragment {
    FragmentPagerItems pages;
    View rootView;

    private Context context;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken here because createPages needs it, and pages must exist before
        // onCreateView reads them.
        context = getActivity();


        createPages();
    }

    private void createPages() {


        // Every page is the same LiveFragment class, told apart only by the int stored under key
        // "tab" (4, 0, 1, 2 in list order). The order of the add calls is the order of the tabs,
        // so the first tab shown carries 4.
        pages = FragmentPagerItems.with(context)
                .add(R.string.all, LiveFragment.class, new Bundler().putInt("tab", 4).get())
                .add(R.string.print, LiveFragment.class, new Bundler().putInt("tab", 0).get())
                .add(R.string.radio, LiveFragment.class, new Bundler().putInt("tab", 1).get())
                .add(R.string.tv, LiveFragment.class, new Bundler().putInt("tab", 2).get()).create();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.advance, container, false);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one. A state pager adapter may destroy page fragments and later rebuild them from saved
        // state.
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(
                getChildFragmentManager(),
                pages);


        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        // With 4 pages the limit is 4, which keeps every page alive on both sides of the current
        // one, so swiping never recreates a LiveFragment.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = rootView.findViewById(R.id.viewpagertab);
        // This runs after setAdapter because the tab strip builds its tabs from the pager's
        // adapter.
        viewPagerTab.setViewPager(viewPager);


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);


        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement ToolbarListener is left untouched, with no error raised.
        if (activity instanceof ToolbarListener) {
            ToolbarListener toolbarListener = (ToolbarListener) activity;
            toolbarListener.setTitle("Stories");


        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {


        super.onResume();
    }
}
