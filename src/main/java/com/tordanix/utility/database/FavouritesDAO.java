/*
 * Access contract for the Favourites table: insert one entry, list all entries directly or as
 * LiveData, and delete.
 */
package com.tordanix.utility.database;

import android.arch.lifecycle.LiveData;

import com.tordanix.utility.model.Favourites;

import java.util.List;

public interface FavouritesDAO {

    void insertSingleStory(Favourites favourites);

    List<Favourites> fetchAll();

    LiveData<List<Favourites>> livefetchAll();

    void deleteAll();

    void deleteWhereID(String id);
}
