/*
 * Stores and reads Stories objects as rows of the SQLite table Stories through a Room database
 * held in __db. The constructor prepares one insertion adapter, two row adapters keyed on _id and
 * four reusable SQL statements; later calls only acquire, bind, run and release them. Every write
 * method wraps its statement in a transaction, and the statement holders are acquired before that
 * transaction and released after it in a finally block. The read methods turn each cursor row into
 * a fresh Stories by looking up columns by name, and livefetchSpecific re-runs the same query
 * whenever the table is reported as changed.
 */
package com.tordanix.utility.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tordanix.utility.model.Stories;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All SQL runs against the single RoomDatabase given to the constructor; every adapter and
 * statement holder below is bound to that same instance.
 */
public class StoriesDAO_Impl implements StoriesDAO {
  private final RoomDatabase __db;

  /**
   * Writes complete Stories rows; used by insert, with the column order and binding defined in the
   * constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStories;

  /**
   * Removes one row matched on _id alone; all other fields of the passed Stories are ignored when
   * binding.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStories;

  /**
   * Rewrites all twenty columns of the row whose _id equals the object's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStories;

  /**
   * Each SharedSQLiteStatement hands out one compiled statement through acquire() and takes it
   * back through release(), so every call site pairs the two in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Deletes rows whose favourite text differs from the bound marker; used by deleteAllExceptFav.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptFav;

  /**
   * Deletes rows by their str_id text value rather than by the numeric _id key.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereID;

  /**
   * Sets favourite for rows matched by str_id; used by favStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfFavStatus;

  /**
   * Runs no SQL itself: each createQuery string is only handed to its holder, which compiles it
   * when the statement is first acquired.
   */
  public StoriesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStories = new EntityInsertionAdapter<Stories>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint violation throw instead of silently replacing a row.
        // nullif(?, 0) turns an id of 0 into NULL for _id, while any other id is written as given.
        // The twenty placeholders follow the column list exactly, so bind must use the same
        // positions.
        return "INSERT OR ABORT INTO `Stories`(`_id`,`str_id`,`link_id`,`title`,`categoryID`,`mediaID`,`mediaHouseID`,`storyDate`,`storyTime`,`storyDuration`,`story`,`storyPage`,`journalist`,`ave`,`mentioned`,`printRate`,`tonality`,`aud`,`link`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stories value) {
        // id is a numeric field and is always bound directly; with nullif in the query, a Stories
        // whose id is 0 is stored with a NULL _id.
        stmt.bindLong(1, value.id);
        // Each String field is checked for null and bound as SQL NULL rather than handed to
        // bindString. Positions 2 to 20 match the column list in createQuery; for example getAve()
        // goes to position 14 because ave is the fourteenth column, so adding a column means
        // changing the query string and both bind methods together.
        if (value.getStoryID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoryID());
        }
        if (value.getLinkId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLinkId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getCategoryID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryID());
        }
        if (value.getMediaID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMediaID());
        }
        if (value.getMediaHouseID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMediaHouseID());
        }
        if (value.getStoryDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStoryDate());
        }
        if (value.getStoryTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStoryTime());
        }
        if (value.getStoryDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStoryDuration());
        }
        if (value.getStory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStory());
        }
        if (value.getStoryPage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStoryPage());
        }
        if (value.getJournalist() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJournalist());
        }
        if (value.getAve() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAve());
        }
        if (value.getMentioned() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMentioned());
        }
        if (value.getPrintRate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrintRate());
        }
        if (value.getTonality() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTonality());
        }
        if (value.getAud() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAud());
        }
        if (value.getLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLink());
        }
        // favourite is stored as text, so deleteAllExceptFav and favStatus compare and set it as
        // strings, and null is kept as NULL.
        if (value.getFavourite() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFavourite());
        }
      }
    };
    this.__deletionAdapterOfStories = new EntityDeletionOrUpdateAdapter<Stories>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id only, so deleting a Stories object whose id was never filled from the
        // table removes nothing unless another row shares that id.
        return "DELETE FROM `Stories` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stories value) {
        // Only the key is bound; a Stories read back by one of the fetch methods carries the _id
        // needed here.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfStories = new EntityDeletionOrUpdateAdapter<Stories>(__db) {
      @Override
      public String createQuery() {
        // Twenty SET placeholders plus one in WHERE make 21 parameters in total. _id is both set
        // and matched, so the key stays unchanged as long as both receive the same value. UPDATE
        // OR ABORT throws on a constraint violation.
        return "UPDATE OR ABORT `Stories` SET `_id` = ?,`str_id` = ?,`link_id` = ?,`title` = ?,`categoryID` = ?,`mediaID` = ?,`mediaHouseID` = ?,`storyDate` = ?,`storyTime` = ?,`storyDuration` = ?,`story` = ?,`storyPage` = ?,`journalist` = ?,`ave` = ?,`mentioned` = ?,`printRate` = ?,`tonality` = ?,`aud` = ?,`link` = ?,`favourite` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stories value) {
        // Positions 1 to 20 are bound exactly as in the insertion adapter, so the two blocks must
        // change together.
        stmt.bindLong(1, value.id);
        if (value.getStoryID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoryID());
        }
        if (value.getLinkId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLinkId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getCategoryID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryID());
        }
        if (value.getMediaID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMediaID());
        }
        if (value.getMediaHouseID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMediaHouseID());
        }
        if (value.getStoryDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStoryDate());
        }
        if (value.getStoryTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStoryTime());
        }
        if (value.getStoryDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStoryDuration());
        }
        if (value.getStory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStory());
        }
        if (value.getStoryPage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStoryPage());
        }
        if (value.getJournalist() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getJournalist());
        }
        if (value.getAve() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAve());
        }
        if (value.getMentioned() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMentioned());
        }
        if (value.getPrintRate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrintRate());
        }
        if (value.getTonality() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTonality());
        }
        if (value.getAud() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAud());
        }
        if (value.getLink() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLink());
        }
        if (value.getFavourite() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFavourite());
        }
        // The WHERE placeholder is parameter 21 and gets the same id as position 1; for id 7, both
        // receive 7 and row 7 is rewritten in place. Adding a column moves this index to 22.
        stmt.bindLong(21, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, favourites included, in contrast to the statement below.
        final String _query = "DELETE FROM Stories";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExceptFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL comparison with != never matches NULL. Rows whose favourite is NULL are therefore
        // kept, and binding NULL as the argument deletes no rows at all.
        final String _query = "DELETE FROM Stories WHERE `favourite` != ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed on the str_id text column, not the numeric _id used by the deletion adapter.
        final String _query = "DELETE FROM Stories WHERE `str_id` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFavStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new favourite value and parameter 2 the str_id to match; favStatus
        // binds them in that order.
        final String _query = "UPDATE Stories SET favourite = ? WHERE str_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Stories> stories) {
    // Places the whole batch in one transaction, so the list is stored entirely or not at all.
    __db.beginTransaction();
    try {
      // The adapter runs one INSERT per element of the list. If any row violates a constraint, OR
      // ABORT throws, setTransactionSuccessful is skipped, and the rows already inserted in this
      // call are rolled back. An empty list commits an empty transaction.
      __insertionAdapterOfStories.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful was reached and otherwise rolls back; in the
      // finally block it runs even when insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released only after the
    // transaction ends, so it is never handed out again while still in use here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but discarded; an empty table
      // simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so that the shared statement goes back to its holder even when the
      // delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllExceptFav(String fav) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExceptFav.acquire();
    __db.beginTransaction();
    try {
      // The shared statement keeps its bindings between uses, so the argument is rebound on each
      // call before executing.
      int _argIndex = 1;
      // A null fav is bound as NULL, and because favourite != NULL is never true, nothing is
      // deleted in that case.
      if (fav == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fav);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllExceptFav.release(_stmt);
    }
  }

  @Override
  public void favStatus(String status, String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfFavStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null status stores NULL, which also keeps that row out of reach of deleteAllExceptFav
      // whatever marker that method is given.
      if (status == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, status);
      }
      // The second placeholder is the str_id in the WHERE clause, matching the order of the SQL
      // text.
      _argIndex = 2;
      // A null id compares as str_id = NULL, which matches no row, so the call changes nothing.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Updates every row sharing the str_id, not just the first one; the affected count is not
      // returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFavStatus.release(_stmt);
    }
  }

  @Override
  public List<Stories> fetchAll() {
    final String _sql = "SELECT * FROM Stories";
    // The query object comes from a pool sized for zero arguments and goes back to it in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop, so the column order produced
      // by SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfStoryID = _cursor.getColumnIndexOrThrow("str_id");
      final int _cursorIndexOfLinkId = _cursor.getColumnIndexOrThrow("link_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("categoryID");
      final int _cursorIndexOfMediaID = _cursor.getColumnIndexOrThrow("mediaID");
      final int _cursorIndexOfMediaHouseID = _cursor.getColumnIndexOrThrow("mediaHouseID");
      final int _cursorIndexOfStoryDate = _cursor.getColumnIndexOrThrow("storyDate");
      final int _cursorIndexOfStoryTime = _cursor.getColumnIndexOrThrow("storyTime");
      final int _cursorIndexOfStoryDuration = _cursor.getColumnIndexOrThrow("storyDuration");
      final int _cursorIndexOfStory = _cursor.getColumnIndexOrThrow("story");
      final int _cursorIndexOfStoryPage = _cursor.getColumnIndexOrThrow("storyPage");
      final int _cursorIndexOfJournalist = _cursor.getColumnIndexOrThrow("journalist");
      final int _cursorIndexOfAve = _cursor.getColumnIndexOrThrow("ave");
      final int _cursorIndexOfMentioned = _cursor.getColumnIndexOrThrow("mentioned");
      final int _cursorIndexOfPrintRate = _cursor.getColumnIndexOrThrow("printRate");
      final int _cursorIndexOfTonality = _cursor.getColumnIndexOrThrow("tonality");
      final int _cursorIndexOfAud = _cursor.getColumnIndexOrThrow("aud");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      // The capacity is taken from the row count; an empty table yields an empty list, never null.
      final List<Stories> _result = new ArrayList<Stories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stories _item;
        _item = new Stories();
        // _id is read with getInt, so a NULL _id reads as 0.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStoryID;
        // getString returns null for a NULL column, and the setter receives that null unchanged.
        _tmpStoryID = _cursor.getString(_cursorIndexOfStoryID);
        _item.setStoryID(_tmpStoryID);
        final String _tmpLinkId;
        _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
        _item.setLinkId(_tmpLinkId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpCategoryID;
        _tmpCategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.setCategoryID(_tmpCategoryID);
        final String _tmpMediaID;
        _tmpMediaID = _cursor.getString(_cursorIndexOfMediaID);
        _item.setMediaID(_tmpMediaID);
        final String _tmpMediaHouseID;
        _tmpMediaHouseID = _cursor.getString(_cursorIndexOfMediaHouseID);
        _item.setMediaHouseID(_tmpMediaHouseID);
        final String _tmpStoryDate;
        _tmpStoryDate = _cursor.getString(_cursorIndexOfStoryDate);
        _item.setStoryDate(_tmpStoryDate);
        final String _tmpStoryTime;
        _tmpStoryTime = _cursor.getString(_cursorIndexOfStoryTime);
        _item.setStoryTime(_tmpStoryTime);
        final String _tmpStoryDuration;
        _tmpStoryDuration = _cursor.getString(_cursorIndexOfStoryDuration);
        _item.setStoryDuration(_tmpStoryDuration);
        final String _tmpStory;
        _tmpStory = _cursor.getString(_cursorIndexOfStory);
        _item.setStory(_tmpStory);
        final String _tmpStoryPage;
        _tmpStoryPage = _cursor.getString(_cursorIndexOfStoryPage);
        _item.setStoryPage(_tmpStoryPage);
        final String _tmpJournalist;
        _tmpJournalist = _cursor.getString(_cursorIndexOfJournalist);
        _item.setJournalist(_tmpJournalist);
        final String _tmpAve;
        _tmpAve = _cursor.getString(_cursorIndexOfAve);
        _item.setAve(_tmpAve);
        final String _tmpMentioned;
        _tmpMentioned = _cursor.getString(_cursorIndexOfMentioned);
        _item.setMentioned(_tmpMentioned);
        final String _tmpPrintRate;
        _tmpPrintRate = _cursor.getString(_cursorIndexOfPrintRate);
        _item.setPrintRate(_tmpPrintRate);
        final String _tmpTonality;
        _tmpTonality = _cursor.getString(_cursorIndexOfTonality);
        _item.setTonality(_tmpTonality);
        final String _tmpAud;
        _tmpAud = _cursor.getString(_cursorIndexOfAud);
        _item.setAud(_tmpAud);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpFavourite;
        _tmpFavourite = _cursor.getString(_cursorIndexOfFavourite);
        _item.setFavourite(_tmpFavourite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released both after a normal return and after an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Stories> fetchSpecific(int mid) {
    final String _sql = "SELECT * FROM Stories WHERE `mediaID` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // mid is bound as a number even though inserts bind mediaID as a string, so matching follows
    // SQLite's comparison rules for the column's declared type.
    _statement.bindLong(_argIndex, mid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfStoryID = _cursor.getColumnIndexOrThrow("str_id");
      final int _cursorIndexOfLinkId = _cursor.getColumnIndexOrThrow("link_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("categoryID");
      final int _cursorIndexOfMediaID = _cursor.getColumnIndexOrThrow("mediaID");
      final int _cursorIndexOfMediaHouseID = _cursor.getColumnIndexOrThrow("mediaHouseID");
      final int _cursorIndexOfStoryDate = _cursor.getColumnIndexOrThrow("storyDate");
      final int _cursorIndexOfStoryTime = _cursor.getColumnIndexOrThrow("storyTime");
      final int _cursorIndexOfStoryDuration = _cursor.getColumnIndexOrThrow("storyDuration");
      final int _cursorIndexOfStory = _cursor.getColumnIndexOrThrow("story");
      final int _cursorIndexOfStoryPage = _cursor.getColumnIndexOrThrow("storyPage");
      final int _cursorIndexOfJournalist = _cursor.getColumnIndexOrThrow("journalist");
      final int _cursorIndexOfAve = _cursor.getColumnIndexOrThrow("ave");
      final int _cursorIndexOfMentioned = _cursor.getColumnIndexOrThrow("mentioned");
      final int _cursorIndexOfPrintRate = _cursor.getColumnIndexOrThrow("printRate");
      final int _cursorIndexOfTonality = _cursor.getColumnIndexOrThrow("tonality");
      final int _cursorIndexOfAud = _cursor.getColumnIndexOrThrow("aud");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      // No rows match gives an empty list, not null.
      final List<Stories> _result = new ArrayList<Stories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stories _item;
        _item = new Stories();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStoryID;
        _tmpStoryID = _cursor.getString(_cursorIndexOfStoryID);
        _item.setStoryID(_tmpStoryID);
        final String _tmpLinkId;
        _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
        _item.setLinkId(_tmpLinkId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpCategoryID;
        _tmpCategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.setCategoryID(_tmpCategoryID);
        final String _tmpMediaID;
        _tmpMediaID = _cursor.getString(_cursorIndexOfMediaID);
        _item.setMediaID(_tmpMediaID);
        final String _tmpMediaHouseID;
        _tmpMediaHouseID = _cursor.getString(_cursorIndexOfMediaHouseID);
        _item.setMediaHouseID(_tmpMediaHouseID);
        final String _tmpStoryDate;
        _tmpStoryDate = _cursor.getString(_cursorIndexOfStoryDate);
        _item.setStoryDate(_tmpStoryDate);
        final String _tmpStoryTime;
        _tmpStoryTime = _cursor.getString(_cursorIndexOfStoryTime);
        _item.setStoryTime(_tmpStoryTime);
        final String _tmpStoryDuration;
        _tmpStoryDuration = _cursor.getString(_cursorIndexOfStoryDuration);
        _item.setStoryDuration(_tmpStoryDuration);
        final String _tmpStory;
        _tmpStory = _cursor.getString(_cursorIndexOfStory);
        _item.setStory(_tmpStory);
        final String _tmpStoryPage;
        _tmpStoryPage = _cursor.getString(_cursorIndexOfStoryPage);
        _item.setStoryPage(_tmpStoryPage);
        final String _tmpJournalist;
        _tmpJournalist = _cursor.getString(_cursorIndexOfJournalist);
        _item.setJournalist(_tmpJournalist);
        final String _tmpAve;
        _tmpAve = _cursor.getString(_cursorIndexOfAve);
        _item.setAve(_tmpAve);
        final String _tmpMentioned;
        _tmpMentioned = _cursor.getString(_cursorIndexOfMentioned);
        _item.setMentioned(_tmpMentioned);
        final String _tmpPrintRate;
        _tmpPrintRate = _cursor.getString(_cursorIndexOfPrintRate);
        _item.setPrintRate(_tmpPrintRate);
        final String _tmpTonality;
        _tmpTonality = _cursor.getString(_cursorIndexOfTonality);
        _item.setTonality(_tmpTonality);
        final String _tmpAud;
        _tmpAud = _cursor.getString(_cursorIndexOfAud);
        _item.setAud(_tmpAud);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpFavourite;
        _tmpFavourite = _cursor.getString(_cursorIndexOfFavourite);
        _item.setFavourite(_tmpFavourite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Stories fetchSpecificStory(String id) {
    final String _sql = "SELECT * FROM Stories WHERE `str_id` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id becomes str_id = NULL, which matches nothing, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfStoryID = _cursor.getColumnIndexOrThrow("str_id");
      final int _cursorIndexOfLinkId = _cursor.getColumnIndexOrThrow("link_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("categoryID");
      final int _cursorIndexOfMediaID = _cursor.getColumnIndexOrThrow("mediaID");
      final int _cursorIndexOfMediaHouseID = _cursor.getColumnIndexOrThrow("mediaHouseID");
      final int _cursorIndexOfStoryDate = _cursor.getColumnIndexOrThrow("storyDate");
      final int _cursorIndexOfStoryTime = _cursor.getColumnIndexOrThrow("storyTime");
      final int _cursorIndexOfStoryDuration = _cursor.getColumnIndexOrThrow("storyDuration");
      final int _cursorIndexOfStory = _cursor.getColumnIndexOrThrow("story");
      final int _cursorIndexOfStoryPage = _cursor.getColumnIndexOrThrow("storyPage");
      final int _cursorIndexOfJournalist = _cursor.getColumnIndexOrThrow("journalist");
      final int _cursorIndexOfAve = _cursor.getColumnIndexOrThrow("ave");
      final int _cursorIndexOfMentioned = _cursor.getColumnIndexOrThrow("mentioned");
      final int _cursorIndexOfPrintRate = _cursor.getColumnIndexOrThrow("printRate");
      final int _cursorIndexOfTonality = _cursor.getColumnIndexOrThrow("tonality");
      final int _cursorIndexOfAud = _cursor.getColumnIndexOrThrow("aud");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
      final Stories _result;
      // Only the first row is read; if several rows share the str_id, which one comes first is not
      // fixed because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new Stories();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpStoryID;
        _tmpStoryID = _cursor.getString(_cursorIndexOfStoryID);
        _result.setStoryID(_tmpStoryID);
        final String _tmpLinkId;
        _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
        _result.setLinkId(_tmpLinkId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpCategoryID;
        _tmpCategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _result.setCategoryID(_tmpCategoryID);
        final String _tmpMediaID;
        _tmpMediaID = _cursor.getString(_cursorIndexOfMediaID);
        _result.setMediaID(_tmpMediaID);
        final String _tmpMediaHouseID;
        _tmpMediaHouseID = _cursor.getString(_cursorIndexOfMediaHouseID);
        _result.setMediaHouseID(_tmpMediaHouseID);
        final String _tmpStoryDate;
        _tmpStoryDate = _cursor.getString(_cursorIndexOfStoryDate);
        _result.setStoryDate(_tmpStoryDate);
        final String _tmpStoryTime;
        _tmpStoryTime = _cursor.getString(_cursorIndexOfStoryTime);
        _result.setStoryTime(_tmpStoryTime);
        final String _tmpStoryDuration;
        _tmpStoryDuration = _cursor.getString(_cursorIndexOfStoryDuration);
        _result.setStoryDuration(_tmpStoryDuration);
        final String _tmpStory;
        _tmpStory = _cursor.getString(_cursorIndexOfStory);
        _result.setStory(_tmpStory);
        final String _tmpStoryPage;
        _tmpStoryPage = _cursor.getString(_cursorIndexOfStoryPage);
        _result.setStoryPage(_tmpStoryPage);
        final String _tmpJournalist;
        _tmpJournalist = _cursor.getString(_cursorIndexOfJournalist);
        _result.setJournalist(_tmpJournalist);
        final String _tmpAve;
        _tmpAve = _cursor.getString(_cursorIndexOfAve);
        _result.setAve(_tmpAve);
        final String _tmpMentioned;
        _tmpMentioned = _cursor.getString(_cursorIndexOfMentioned);
        _result.setMentioned(_tmpMentioned);
        final String _tmpPrintRate;
        _tmpPrintRate = _cursor.getString(_cursorIndexOfPrintRate);
        _result.setPrintRate(_tmpPrintRate);
        final String _tmpTonality;
        _tmpTonality = _cursor.getString(_cursorIndexOfTonality);
        _result.setTonality(_tmpTonality);
        final String _tmpAud;
        _tmpAud = _cursor.getString(_cursorIndexOfAud);
        _result.setAud(_tmpAud);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _result.setLink(_tmpLink);
        final String _tmpFavourite;
        _tmpFavourite = _cursor.getString(_cursorIndexOfFavourite);
        _result.setFavourite(_tmpFavourite);
      } else {
        // null signals that no row matched, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Cleanup runs whether a Stories object or null is returned.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Stories>> livefetchSpecific(int mid) {
    final String _sql = "SELECT * FROM Stories WHERE `mediaID` = ?";
    // The query object is acquired and bound once here and then reused by every recompute, so mid
    // stays fixed for the life of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // ComputableLiveData runs compute when the LiveData becomes active and again after each
    // invalidate(), publishing each new list to observers.
    return new ComputableLiveData<List<Stories>>() {
      // Keeps a strong reference to the observer for as long as this ComputableLiveData exists,
      // because the tracker below holds it only weakly.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Stories> compute() {
        // The observer is created and registered on the first compute only; later recomputes reuse
        // it, so it is never registered twice.
        if (_observer == null) {
          // Watches the whole Stories table, so a write to any row, even one with a different
          // mediaID, triggers a new query.
          _observer = new InvalidationTracker.Observer("Stories") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the current list stale; ComputableLiveData then calls compute again and
              // posts the fresh result.
              invalidate();
            }
          };
          // A weak registration lets the tracker drop the observer once this LiveData can be
          // collected; without the _observer field above, it could be collected at once and
          // updates would stop.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the query object prepared outside compute each time, rather than acquiring a new
        // one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfStoryID = _cursor.getColumnIndexOrThrow("str_id");
          final int _cursorIndexOfLinkId = _cursor.getColumnIndexOrThrow("link_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("categoryID");
          final int _cursorIndexOfMediaID = _cursor.getColumnIndexOrThrow("mediaID");
          final int _cursorIndexOfMediaHouseID = _cursor.getColumnIndexOrThrow("mediaHouseID");
          final int _cursorIndexOfStoryDate = _cursor.getColumnIndexOrThrow("storyDate");
          final int _cursorIndexOfStoryTime = _cursor.getColumnIndexOrThrow("storyTime");
          final int _cursorIndexOfStoryDuration = _cursor.getColumnIndexOrThrow("storyDuration");
          final int _cursorIndexOfStory = _cursor.getColumnIndexOrThrow("story");
          final int _cursorIndexOfStoryPage = _cursor.getColumnIndexOrThrow("storyPage");
          final int _cursorIndexOfJournalist = _cursor.getColumnIndexOrThrow("journalist");
          final int _cursorIndexOfAve = _cursor.getColumnIndexOrThrow("ave");
          final int _cursorIndexOfMentioned = _cursor.getColumnIndexOrThrow("mentioned");
          final int _cursorIndexOfPrintRate = _cursor.getColumnIndexOrThrow("printRate");
          final int _cursorIndexOfTonality = _cursor.getColumnIndexOrThrow("tonality");
          final int _cursorIndexOfAud = _cursor.getColumnIndexOrThrow("aud");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfFavourite = _cursor.getColumnIndexOrThrow("favourite");
          // Each compute builds a brand-new list, so observers never see an earlier list change in
          // place.
          final List<Stories> _result = new ArrayList<Stories>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stories _item;
            _item = new Stories();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            final String _tmpStoryID;
            _tmpStoryID = _cursor.getString(_cursorIndexOfStoryID);
            _item.setStoryID(_tmpStoryID);
            final String _tmpLinkId;
            _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
            _item.setLinkId(_tmpLinkId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpCategoryID;
            _tmpCategoryID = _cursor.getString(_cursorIndexOfCategoryID);
            _item.setCategoryID(_tmpCategoryID);
            final String _tmpMediaID;
            _tmpMediaID = _cursor.getString(_cursorIndexOfMediaID);
            _item.setMediaID(_tmpMediaID);
            final String _tmpMediaHouseID;
            _tmpMediaHouseID = _cursor.getString(_cursorIndexOfMediaHouseID);
            _item.setMediaHouseID(_tmpMediaHouseID);
            final String _tmpStoryDate;
            _tmpStoryDate = _cursor.getString(_cursorIndexOfStoryDate);
            _item.setStoryDate(_tmpStoryDate);
            final String _tmpStoryTime;
            _tmpStoryTime = _cursor.getString(_cursorIndexOfStoryTime);
            _item.setStoryTime(_tmpStoryTime);
            final String _tmpStoryDuration;
            _tmpStoryDuration = _cursor.getString(_cursorIndexOfStoryDuration);
            _item.setStoryDuration(_tmpStoryDuration);
            final String _tmpStory;
            _tmpStory = _cursor.getString(_cursorIndexOfStory);
            _item.setStory(_tmpStory);
            final String _tmpStoryPage;
            _tmpStoryPage = _cursor.getString(_cursorIndexOfStoryPage);
            _item.setStoryPage(_tmpStoryPage);
            final String _tmpJournalist;
            _tmpJournalist = _cursor.getString(_cursorIndexOfJournalist);
            _item.setJournalist(_tmpJournalist);
            final String _tmpAve;
            _tmpAve = _cursor.getString(_cursorIndexOfAve);
            _item.setAve(_tmpAve);
            final String _tmpMentioned;
            _tmpMentioned = _cursor.getString(_cursorIndexOfMentioned);
            _item.setMentioned(_tmpMentioned);
            final String _tmpPrintRate;
            _tmpPrintRate = _cursor.getString(_cursorIndexOfPrintRate);
            _item.setPrintRate(_tmpPrintRate);
            final String _tmpTonality;
            _tmpTonality = _cursor.getString(_cursorIndexOfTonality);
            _item.setTonality(_tmpTonality);
            final String _tmpAud;
            _tmpAud = _cursor.getString(_cursorIndexOfAud);
            _item.setAud(_tmpAud);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            _item.setLink(_tmpLink);
            final String _tmpFavourite;
            _tmpFavourite = _cursor.getString(_cursorIndexOfFavourite);
            _item.setFavourite(_tmpFavourite);
            _result.add(_item);
          }
          // An empty match is posted as an empty list, not null.
          return _result;
        } finally {
          // Only the cursor is closed here; the query object must stay alive for the next
          // recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is returned only when this ComputableLiveData is finalized by
        // the garbage collector, not after each compute.
        _statement.release();
      }
    }.getLiveData();
  }
}
