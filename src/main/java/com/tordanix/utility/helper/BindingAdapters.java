/*
 * Data-binding adapter that ties the "visibleGone" attribute to a view's visibility.
 */
package com.tordanix.utility.helper;

import android.databinding.BindingAdapter;
import android.view.View;

public class BindingAdapters{

    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        // False gives GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
