/*
 * Stores, deletes and reads rows of the Favourites table through the Room library, mapping each
 * Favourites object to twenty columns and back. The constructor builds the SQL adapters and
 * reusable statements once, all tied to the one RoomDatabase it receives. The write methods wrap
 * their statement in a transaction on that database and hand any shared statement back afterwards.
 * Reads turn a cursor over SELECT * into a list of Favourites, either once through fetchAll or as
 * LiveData through livefetchAll, which reruns the query whenever Room reports that the table
 * changed.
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

import com.tordanix.utility.model.Favourites;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every member shares the database handle __db; the adapters and statements are created in the
 * constructor and reused for the object's whole lifetime.
 */
@SuppressWarnings("unchecked")
public class FavouritesDAO_Impl implements FavouritesDAO {
  /**
   * Database that every query, transaction and invalidation observer in this class goes through.
   */
  private final RoomDatabase __db;

  /**
   * Writes one Favourites row; its SQL and parameter binding are defined in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFavourites;

  /**
   * Deletes a row matched only by generated_id; the other fields of the passed object play no
   * part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavourites;

  /**
   * Rewrites all twenty columns of the row whose generated_id equals the object's.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavourites;

  /**
   * One compiled statement, reused across deleteAll calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that deletes by str_id, with its single parameter bound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereID;

  public FavouritesDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert SQL lists the columns in the same order as the bind indices below, so adding or
    // moving a column means changing both together.
    this.__insertionAdapterOfFavourites = new EntityInsertionAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a generated_id of 0 into NULL, so an object left at 0 is inserted
        // with NULL in that column, while an id of 7 is stored as 7. OR ABORT makes a constraint
        // conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `Favourites`(`generated_id`,`str_id`,`link_id`,`title`,`categoryID`,`mediaID`,`mediaHouseID`,`storyDate`,`storyTime`,`storyDuration`,`story`,`storyPage`,`journalist`,`ave`,`mentioned`,`printRate`,`tonality`,`aud`,`link`,`favourite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        // generated_id is a primitive and is always bound as a number; the other nineteen fields
        // are strings that may be null.
        stmt.bindLong(1, value.generated_id);
        // Each nullable string goes through bindNull when absent, so the column stores SQL NULL;
        // parameter 2 is str_id, taken from getStoryID.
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
      }
    };
    // Deletion adapter whose only parameter is generated_id.
    this.__deletionAdapterOfFavourites = new EntityDeletionOrUpdateAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Favourites` WHERE `generated_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        stmt.bindLong(1, value.generated_id);
      }
    };
    // Parameter 1 rewrites generated_id and parameter 21 finds the row, and both come from the
    // same field.
    this.__updateAdapterOfFavourites = new EntityDeletionOrUpdateAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw; an id that matches no row simply changes
        // nothing.
        return "UPDATE OR ABORT `Favourites` SET `generated_id` = ?,`str_id` = ?,`link_id` = ?,`title` = ?,`categoryID` = ?,`mediaID` = ?,`mediaHouseID` = ?,`storyDate` = ?,`storyTime` = ?,`storyDuration` = ?,`story` = ?,`storyPage` = ?,`journalist` = ?,`ave` = ?,`mentioned` = ?,`printRate` = ?,`tonality` = ?,`aud` = ?,`link` = ?,`favourite` = ? WHERE `generated_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        stmt.bindLong(1, value.generated_id);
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
        // Binding the same id for the WHERE clause keeps the key unchanged: an object with id 5
        // gives SET generated_id = 5 ... WHERE generated_id = 5.
        stmt.bindLong(21, value.generated_id);
      }
    };
    // The statement has no parameters, so it can be reused without rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Favourites";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWhereID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on str_id, the column filled from getStoryID, not on generated_id.
        final String _query = "DELETE FROM Favourites WHERE `str_id` = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertSingleStory(Favourites favourites) {
    // The insert runs inside a transaction; if the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavourites.insert(favourites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }



  @Override
  public void deleteAll() {
    // The shared statement is taken before the transaction and returned in finally, after
    // endTransaction, so it comes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteWhereID(String id) {
    // Same acquire, transaction and release order as deleteAll, with one parameter bound in
    // between.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereID.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and because str_id = NULL is never true in SQL, no row is deleted.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWhereID.release(_stmt);
    }
  }

  @Override
  public List<Favourites> fetchAll() {
    final String _sql = "SELECT * FROM Favourites";
    // The query takes no parameters, hence the argument count of 0; the pooled RoomSQLiteQuery is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at once on the calling thread, with no explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if any of these columns is missing from the result.
      final int _cursorIndexOfGeneratedId = _cursor.getColumnIndexOrThrow("generated_id");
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
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<Favourites> _result = new ArrayList<Favourites>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Favourites _item;
        _item = new Favourites();
        // generated_id is set directly on the field from getInt; string columns go through setters
        // and come back null where SQL NULL was stored.
        _item.generated_id = _cursor.getInt(_cursorIndexOfGeneratedId);
        _item.setStoryID(_cursor.getString(_cursorIndexOfStoryID));
        _item.setLinkId(_cursor.getString(_cursorIndexOfLinkId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCategoryID(_cursor.getString(_cursorIndexOfCategoryID));
        _item.setMediaID(_cursor.getString(_cursorIndexOfMediaID));
        _item.setMediaHouseID(_cursor.getString(_cursorIndexOfMediaHouseID));
        _item.setStoryDate(_cursor.getString(_cursorIndexOfStoryDate));
        _item.setStoryTime(_cursor.getString(_cursorIndexOfStoryTime));
        _item.setStoryDuration(_cursor.getString(_cursorIndexOfStoryDuration));
        _item.setStory(_cursor.getString(_cursorIndexOfStory));
        _item.setStoryPage(_cursor.getString(_cursorIndexOfStoryPage));
        _item.setJournalist(_cursor.getString(_cursorIndexOfJournalist));
        _item.setAve(_cursor.getString(_cursorIndexOfAve));
        _item.setMentioned(_cursor.getString(_cursorIndexOfMentioned));
        _item.setPrintRate(_cursor.getString(_cursorIndexOfPrintRate));
        _item.setTonality(_cursor.getString(_cursorIndexOfTonality));
        _item.setAud(_cursor.getString(_cursorIndexOfAud));
        _item.setLink(_cursor.getString(_cursorIndexOfLink));
        _item.setFavourite(_cursor.getString(_cursorIndexOfFavourite));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Favourites>> livefetchAll() {
    final String _sql = "SELECT * FROM Favourites";
    // The statement is acquired once here and reused by every recompute, not once per query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs when the LiveData becomes active and again after each invalidate(); getLiveData
    // returns the object observers subscribe to.
    return new ComputableLiveData<List<Favourites>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Favourites> compute() {
        // Register once so that changes to the table trigger a recompute
        if (_observer == null) {
          // The observer watches the Favourites table and calls invalidate, which schedules a new
          // compute.
          _observer = new InvalidationTracker.Observer("Favourites") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer only weakly; the _observer field keeps it reachable for
          // as long as this ComputableLiveData lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Same column mapping as fetchAll; each recompute builds a fresh list instead of changing
        // the previous one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGeneratedId = _cursor.getColumnIndexOrThrow("generated_id");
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
          final List<Favourites> _result = new ArrayList<Favourites>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favourites _item;
            _item = new Favourites();
            _item.generated_id = _cursor.getInt(_cursorIndexOfGeneratedId);
            _item.setStoryID(_cursor.getString(_cursorIndexOfStoryID));
            _item.setLinkId(_cursor.getString(_cursorIndexOfLinkId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setCategoryID(_cursor.getString(_cursorIndexOfCategoryID));
            _item.setMediaID(_cursor.getString(_cursorIndexOfMediaID));
            _item.setMediaHouseID(_cursor.getString(_cursorIndexOfMediaHouseID));
            _item.setStoryDate(_cursor.getString(_cursorIndexOfStoryDate));
            _item.setStoryTime(_cursor.getString(_cursorIndexOfStoryTime));
            _item.setStoryDuration(_cursor.getString(_cursorIndexOfStoryDuration));
            _item.setStory(_cursor.getString(_cursorIndexOfStory));
            _item.setStoryPage(_cursor.getString(_cursorIndexOfStoryPage));
            _item.setJournalist(_cursor.getString(_cursorIndexOfJournalist));
            _item.setAve(_cursor.getString(_cursorIndexOfAve));
            _item.setMentioned(_cursor.getString(_cursorIndexOfMentioned));
            _item.setPrintRate(_cursor.getString(_cursorIndexOfPrintRate));
            _item.setTonality(_cursor.getString(_cursorIndexOfTonality));
            _item.setAud(_cursor.getString(_cursorIndexOfAud));
            _item.setLink(_cursor.getString(_cursorIndexOfLink));
            _item.setFavourite(_cursor.getString(_cursorIndexOfFavourite));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because later recomputes still need the statement.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when this object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
