package com.tordanix.utility;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.google.gson.Gson;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.database.StoriesDAO;
import com.tordanix.utility.fragments.SearchDialog;
import com.tordanix.utility.helper.AppExecutors;
import com.tordanix.utility.helper.CacheInterceptor;
import com.tordanix.utility.helper.ServerAddress;
import com.tordanix.utility.model.Client;
import com.tordanix.utility.model.Favourites;
import com.tordanix.utility.model.Stories;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stories from the server, kept in Room, and the favourite flags. Network work runs on serviceIO,
 * database work on diskIO.
 */
public class ProjectRepository {

    private static final String STORIES_ADDRESS = "https://api.vendor.example/app/stories.php";

    private final AppDatabase mDb;
    private final OkHttpClient client;

    public ProjectRepository(Context context, AppDatabase db) {
        mDb = db;
        client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .cache(new Cache(new File(context.getCacheDir(), "stories"), 10 * 1024 * 1024))
                .addInterceptor(new CacheInterceptor())
                .build();
    }

    /**
     * The stored client as the JSONObject that the requests send, read on serviceIO; null when no
     * client is stored.
     */
    public static JSONObject getDetails(AppDatabase db, AppExecutors executors) throws Exception {
        return toDetails(executors.serviceIO().submit(() -> db.clientDAO().fetchClientData()).get(5, TimeUnit.SECONDS));
    }

    private static JSONObject toDetails(Client client) throws JSONException {
        if (client == null) {
            return null;
        }
        JSONObject details = new JSONObject();
        details.put("client_id", client.getClient_id());
        details.put("name", client.getName());
        details.put("client_email", client.getClient_email());
        details.put("company", client.getCompany());
        details.put("country", client.getCountry());
        return details;
    }

    /**
     * The stories of one media type (0 print, 1 radio, 2 TV, 4 all) as stored in the Stories table,
     * after the server's stories of every type are fetched into it: the tabs share the one table, so
     * each keeps it whole.
     */
    public LiveData<List<Stories>> getStories(AppExecutors executors, int type) {
        MutableLiveData<List<Stories>> stories = new MutableLiveData<>();
        executors.serviceIO().execute(() -> {
            List<Stories> fetched = fetch("media", "4");
            executors.diskIO().execute(() -> {
                if (fetched != null) {
                    store(fetched);
                }
                stories.postValue(storiesOfType(type));
            });
        });
        return stories;
    }

    /**
     * A search (SearchDialog's text and dates) when refresh is true, else the stories of a mention
     * category (dm, im, cm); null when the server has none.
     */
    public MutableLiveData<List<Stories>> getData(AppExecutors executors, boolean refresh, String category) {
        MutableLiveData<List<Stories>> data = new MutableLiveData<>();
        executors.serviceIO().execute(() -> {
            List<Stories> stories = refresh
                    ? fetch("search", SearchDialog.searchTextST, "start_date", SearchDialog.startDateST, "end_date", SearchDialog.endDateST)
                    : fetch("category", category);
            data.postValue(stories == null || stories.isEmpty() ? null : stories);
        });
        return data;
    }

    /**
     * Sets the story's favourite flag, adds or removes its Favourites row, then answers the list of
     * that media type.
     */
    public LiveData<List<Stories>> editMediaFavouriteStatus(int type, AppExecutors executors, String favourite, String story_id) {
        MutableLiveData<List<Stories>> stories = new MutableLiveData<>();
        executors.diskIO().execute(() -> {
            mDb.storiesDAO().favStatus(favourite, story_id);
            if ("1".equals(favourite)) {
                Stories story = mDb.storiesDAO().fetchSpecificStory(story_id);
                if (story != null) {
                    Gson gson = new Gson();
                    mDb.favouritesDAO().insertSingleStory(gson.fromJson(gson.toJson(story), Favourites.class));
                }
            } else {
                mDb.favouritesDAO().deleteWhereID(story_id);
            }
            stories.postValue(storiesOfType(type));
        });
        return stories;
    }

    /**
     * The same for a story given by its media type code, with the flag as a boolean.
     */
    public LiveData<List<Stories>> editFavouriteStatus(AppExecutors executors, String story, String story_id, boolean status) {
        return editMediaFavouriteStatus(Integer.parseInt(story), executors, status ? "1" : "0", story_id);
    }

    private List<Stories> storiesOfType(int type) {
        return type == 4 ? mDb.storiesDAO().fetchAll() : mDb.storiesDAO().fetchSpecific(type);
    }

    /**
     * Replaces the stored stories with the fetched ones. Favourites stay, and a fetched story that
     * is already stored keeps its row, as str_id is unique.
     */
    private void store(List<Stories> fetched) {
        StoriesDAO dao = mDb.storiesDAO();
        dao.deleteAllExceptFav("1");
        List<Stories> fresh = new ArrayList<>();
        for (Stories story : fetched) {
            if (dao.fetchSpecificStory(story.getStoryID()) == null) {
                fresh.add(story);
            }
        }
        dao.insert(fresh);
    }

    /**
     * Posts the stored client's details with the given name/value pairs to the stories address;
     * null on any failure. Runs on a background thread.
     */
    private List<Stories> fetch(String... query) {
        try {
            JSONObject details = toDetails(mDb.clientDAO().fetchClientData());
            for (int i = 0; i < query.length; i += 2) {
                details.put(query[i], query[i + 1]);
            }
            Request request = new Request.Builder().url(ServerAddress.resolve(STORIES_ADDRESS))
                    .post(new FormBody.Builder().add("jsonObj", details.toString()).build()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                Stories[] stories = new Gson().fromJson(response.body().string(), Stories[].class);
                return stories == null ? null : new ArrayList<>(Arrays.asList(stories));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
