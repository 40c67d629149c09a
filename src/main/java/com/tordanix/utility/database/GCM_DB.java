/*
 * Wraps a SQLite file with two tables of the same shape, one for unseen messages and one for the
 * dated history, each keyed by an autoincrement _id. Callers must call open before any query or
 * insert, since db stays null until then, and close when done. close shuts the helper's database.
 */
package com.tordanix.utility.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push messages: those not seen yet (messages), which the notification lists, and the
 * history (notifications), which the Notifications screen shows.
 */
public class GCM_DB {

    private static final String DATABASE_NAME = "gcm_messages";
    private static final int DATABASE_VERSION = 1;
    private static final String MESSAGES = "messages";
    private static final String HISTORY = "notifications";

    private final DbHelper helper;
    /**
     * Stays null until open; every method except close uses it.
     */
    private SQLiteDatabase db;

    public GCM_DB(Context context) {
        helper = new DbHelper(context);
    }

    public GCM_DB open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public long createMsgEntry(String id, String title, String message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", id);
        values.put("title", title);
        values.put("message", message);
        // insert returns the new row id, or -1 when the insert fails.
        return db.insert(MESSAGES, null, values);
    }

    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(db, MESSAGES);
    }

    public Cursor getMsgData() {
        // Ordered by ascending _id, which is insertion order. The caller owns the returned cursor
        // and must close it.
        return db.query(MESSAGES, new String[]{"_id", "title", "message"}, null, null, null, null, "_id");
    }

    public void deleteMsgData() {
        db.delete(MESSAGES, null, null);
    }

    public long createNotifEntry(String id, String title, String message, String date) {
        ContentValues values = new ContentValues();
        values.put("msg_id", id);
        values.put("title", title);
        values.put("message", message);
        values.put("time", date);
        // The time is stored as the text given, with no date parsing, so any ordering comes from
        // _id rather than from this column.
        return db.insert(HISTORY, null, values);
    }

    public int getNotifCount() {
        return (int) DatabaseUtils.queryNumEntries(db, HISTORY);
    }

    /**
     * The history, newest first.
     */
    public Cursor getNotif() {
        // Sorting by descending _id gives newest first because AUTOINCREMENT ids only grow.
        return db.query(HISTORY, new String[]{"_id", "title", "message", "time"}, null, null, null, null, "_id DESC");
    }

    public void deleteNotifEntry(String id) {
        // id is the row's _id as text, not msg_id; when no row matches, nothing is deleted.
        db.delete(HISTORY, "_id = ?", new String[]{id});
    }

    public void deleteNotifData() {
        db.delete(HISTORY, null, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Raising DATABASE_VERSION runs onUpgrade, which drops both tables and loses every
            // stored message.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            db.execSQL("CREATE TABLE " + MESSAGES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, title TEXT, message TEXT)");
            db.execSQL("CREATE TABLE " + HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, title TEXT, message TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + MESSAGES);
            db.execSQL("DROP TABLE IF EXISTS " + HISTORY);
            onCreate(db);
        }
    }
}
