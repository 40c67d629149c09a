/*
 * Receives a story when it is clicked or favourited.
 */
package com.tordanix.utility.fragments;

import com.tordanix.utility.model.Stories;

public interface StoryClickCallback {
    void onClick(Stories story);
    void onFavourited(Stories story);
}
