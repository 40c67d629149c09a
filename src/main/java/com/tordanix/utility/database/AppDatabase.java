/*
 * Exposes the three DAOs and hands out one lazily built instance named "reel-database". It is
 * built from the application context so that no activity is held. destroyInstance only drops the
 * reference, and the next getAppDatabase builds a new instance.
 */
package com.tordanix.utility.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's Room database (Stories, Favourites and Client, schema version 2); AppDatabase_Impl
 * implements it.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract StoriesDAO storiesDAO();

    public abstract FavouritesDAO favouritesDAO();

    public abstract ClientDAO clientDAO();

    /**
     * Room's abstract member, which AppDatabase_Impl predates: empties every table.
     */
    @Override
    public void clearAllTables() {
        // The three deletes run in one transaction, so a failure part way through empties no
        // table: endTransaction rolls back unless setTransactionSuccessful was reached.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `Stories`");
            db.execSQL("DELETE FROM `Favourites`");
            db.execSQL("DELETE FROM `Client`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "reel-database").build();
        }
        return INSTANCE;
    }

    public static synchronized void destroyInstance() {
        INSTANCE = null;
    }
}
