/*
 * Keeps the running Application in a static field so any code can reach it through getContext,
 * creates one AppExecutors at startup, and builds the repository lazily over the shared database
 * on first request. getContext returns null until onCreate has run.
 */
package com.tordanix.utility;

import android.app.Application;
import android.content.Context;

import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.AppExecutors;

/**
 * The application: hands out its context, the executors, the database and the repository.
 */
public class App extends Application {

    private static App sInstance;
    private AppExecutors mAppExecutors;
    private ProjectRepository mRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mAppExecutors = new AppExecutors();
    }

    public static Context getContext() {
        return sInstance;
    }

    public AppExecutors getExecutors() {
        return mAppExecutors;
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getAppDatabase(this);
    }

    /**
     * Synchronized so that two threads asking at the same time build only one repository.
     */
    public synchronized ProjectRepository getRepository() {
        if (mRepository == null) {
            mRepository = new ProjectRepository(this, getDatabase());
        }
        return mRepository;
    }
}
