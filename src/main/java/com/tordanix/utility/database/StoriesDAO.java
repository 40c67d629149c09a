/*
 * Declares a Stories data-access contract: inserting a list, two delete methods, reads returning a
 * list, LiveData list or single Stories, and a method taking two strings.
 */
package com.tordanix.utility.database;

import android.arch.lifecycle.LiveData;

import com.tordanix.utility.model.Stories;

import java.util.List;

public interface StoriesDAO {

    public void insert(List<Stories>  stories);

    public void deleteAll();

    public void deleteAllExceptFav(String idx);

    public List<Stories> fetchSpecific(int idx);

    public LiveData<List<Stories> >livefetchSpecific(int idx);

    public Stories fetchSpecificStory(String idx);

     public void favStatus(String idx,String flag);

    public List<Stories>  fetchAll();

}
