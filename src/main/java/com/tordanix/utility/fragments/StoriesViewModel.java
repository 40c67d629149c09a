/*
 * Supplies story lists and favourite state to screens, drawing on a repository and executors taken
 * from the App instance and on the local database. getStories and getData replace the held
 * LiveData with whatever the repository returns, and getFavorites reads the favourites table live.
 * saveToFav edits the list that getData last produced, reposts it, then inserts or deletes a
 * favourite row on the disk executor. The two change methods clear a long-lived mediator, attach
 * the repository's new result to it as a source, and return the same mediator on every call.
 */
package com.tordanix.utility.fragments;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.tordanix.utility.App;
import com.tordanix.utility.ProjectRepository;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.AppExecutors;
import com.tordanix.utility.model.Favourites;
import com.tordanix.utility.model.Stories;

import java.util.List;

public class StoriesViewModel extends AndroidViewModel {

    /**
     * Repository and executors come from the App instance in the constructor; every repository
     * call below passes the executors along.
     */
    private ProjectRepository repo;
    private AppExecutors executors;
    private AppDatabase mDb;

    //Stories
    private final MediatorLiveData<List<Stories>> mObservableSelectedStories;
    private final MediatorLiveData<List<Stories>> mObservableFavoriteStories;
    private final MediatorLiveData<List<Stories>> mObservableSpecificFavoriteStories;

    //Favourites
    private LiveData<List<Stories>> data = new MediatorLiveData<>();
    /**
     * Starts as an empty mediator with no value and is swapped for the repository's LiveData by
     * getData; saveToFav mutates and reposts this object.
     */
    private MutableLiveData<List<Stories>> fetch_data = new MediatorLiveData<>();

    private LiveData<List<Favourites>> favorites = new MediatorLiveData<>();

    public StoriesViewModel(Application application) {
        super(application);
        this.mObservableSelectedStories = new MediatorLiveData<>();
        this.mObservableFavoriteStories = new MediatorLiveData<>();
        this.mObservableSpecificFavoriteStories = new MediatorLiveData<>();
        this.mDb = AppDatabase.getAppDatabase(this.getApplication());
        // The cast requires the process's Application to be App, otherwise construction fails with
        // ClassCastException.
        App app = (App) application;
        this.repo = app.getRepository();
        this.executors = app.getExecutors();
    }

    public LiveData<List<Stories>> getStories(int type){
        data = repo.getStories(executors, type);
        return data;
    }

    /**
     * saveToFav reads and re-posts the list held here, so this must have been called first and
     * must have delivered a value.
     */
    public LiveData<List<Stories>> getData(boolean refresh, String category){
        fetch_data = repo.getData(executors, refresh, category);
        return fetch_data;
    }

    public LiveData<List<Favourites>> getFavorites(){
        favorites = mDb.favouritesDAO().livefetchAll();
        return favorites;
    }

    /**
     * The value "1" inserts the story as a favourite, and any other value deletes the favourite
     * row with this story's ID. Both run on executors.diskIO(), so the call returns before the
     * database changes.
     */
    public void simpleSavetoDB(final Stories stories, String favourite){

        if(favourite.equals("1")){
            // Stories becomes Favourites through a Gson JSON round trip, so only fields whose
            // serialized names match between the two classes carry over; the rest keep their
            // defaults.
            String json = new Gson().toJson(stories, Stories.class);
            final Favourites dataList = new Gson().fromJson(json, Favourites.class);

            executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mDb.favouritesDAO().insertSingleStory(dataList);
                }
            });

        } else {
            executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mDb.favouritesDAO().deleteWhereID(stories.getStoryID());
                }
            });
        }

    }

    public LiveData<List<Stories>> saveToFav(final Stories stories, String favourite){
        List<Stories> mStories = fetch_data.getValue();

        // Only the first story with a matching ID is updated; if none matches, the list is
        // reposted unchanged and the database step still runs.
        for (int i = 0 ; i< mStories.size(); i++){
            if(mStories.get(i).getStoryID().equals(stories.getStoryID())){
                mStories.get(i).setFavourite(favourite);
                break;
            }
        }

        // postValue delivers the same mutated list object to observers later on the main thread,
        // before or after the disk write below completes.
        fetch_data.postValue(mStories);
        if(favourite.equals("1")){
            String json = new Gson().toJson(stories, Stories.class);
            final Favourites dataList = new Gson().fromJson(json, Favourites.class);

            executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mDb.favouritesDAO().insertSingleStory(dataList);
                }
            });

        } else {
            executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    mDb.favouritesDAO().deleteWhereID(stories.getStoryID());
                }
            });
        }

        return fetch_data;
    }

    public LiveData<List<Stories>> changeSpecificMediaFavouriteStatus(final int type, final String favourite, final String story_id){
        // Clearing to null first means observers see no stale list from the previous call while
        // the repository works; setValue must run on the main thread.
        this.mObservableSpecificFavoriteStories.setValue(null);
        LiveData<List<Stories>> mRepoSpecificFavouriteResults = this.repo.editMediaFavouriteStatus(type, this.executors, favourite, story_id);
        // Every value the repository LiveData emits is copied into the mediator that callers
        // already observe.
        mObservableSpecificFavoriteStories.addSource(mRepoSpecificFavouriteResults, mObservableSpecificFavoriteStories::setValue);
        return this.mObservableSpecificFavoriteStories;
    }

    public LiveData<List<Stories>> changeFavouriteStatus(final String story, final String story_id, boolean status){
        this.mObservableFavoriteStories.setValue(null);
        LiveData<List<Stories>> mRepoFavouriteResults = this.repo.editFavouriteStatus(this.executors, story, story_id, status);
        mObservableFavoriteStories.addSource(mRepoFavouriteResults, mObservableFavoriteStories::setValue);
        return this.mObservableFavoriteStories;
    }



}
