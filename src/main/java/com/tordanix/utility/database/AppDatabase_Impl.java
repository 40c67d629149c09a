/*
 * Defines a Room-backed SQLite database with three tables, Stories, Favourites and Client, and
 * hands out one data-access object for each. createOpenHelper wires a RoomOpenHelper delegate into
 * the platform open helper. On first creation the delegate builds every table and stores the
 * identity hash. On each open it publishes the connection and starts invalidation tracking, and
 * after a migration it checks that each table really has the expected shape.
 * createInvalidationTracker names the tables whose writes notify observers, and the three
 * accessors each build their DAO once and share it.
 */
package com.tordanix.utility.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on the first call to storiesDAO and then reused; volatile so that a thread seeing it
   * non-null also sees a fully built object, which the accessor's unlocked first check relies on.
   */
  private volatile StoriesDAO _storiesDAO;

  /**
   * Filled lazily by favouritesDAO, and _clientDAO below by clientDAO, in the same way as
   * _storiesDAO.
   */
  private volatile FavouritesDAO _favouritesDAO;

  private volatile ClientDAO _clientDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 2. On open, RoomOpenHelper compares the hash stored in
    // room_master_table with the first string passed after the delegate, accepting the second in
    // its place, and refuses to open on a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {


      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except _id may hold NULL; AUTOINCREMENT keeps the ids of deleted rows from
        // being handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Stories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `str_id` TEXT, `link_id` TEXT, `title` TEXT, `categoryID` TEXT, `mediaID` TEXT, `mediaHouseID` TEXT, `storyDate` TEXT, `storyTime` TEXT, `storyDuration` TEXT, `story` TEXT, `storyPage` TEXT, `journalist` TEXT, `ave` TEXT, `mentioned` TEXT, `printRate` TEXT, `tonality` TEXT, `aud` TEXT, `link` TEXT, `favourite` TEXT)");
        // Two Stories rows may not share a str_id, though SQLite lets several rows hold NULL
        // there; Favourites gets no such index, so it can hold repeats.
        _db.execSQL("CREATE UNIQUE INDEX `index_Stories_str_id` ON `Stories` (`str_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favourites` (`generated_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `str_id` TEXT, `link_id` TEXT, `title` TEXT, `categoryID` TEXT, `mediaID` TEXT, `mediaHouseID` TEXT, `storyDate` TEXT, `storyTime` TEXT, `storyDuration` TEXT, `story` TEXT, `storyPage` TEXT, `journalist` TEXT, `ave` TEXT, `mentioned` TEXT, `printRate` TEXT, `tonality` TEXT, `aud` TEXT, `link` TEXT, `favourite` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Client` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `client_id` TEXT, `name` TEXT, `client_email` TEXT, `company` TEXT, `country` TEXT)");
        // room_master_table keeps a single row, id 42, holding the identity hash; INSERT OR
        // REPLACE overwrites that row rather than failing when it already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"55fdf3d11e5df03f012ec0c61e16fe00\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays and createAllTables
        // rewrites its one row, so a drop followed by a create leaves the two consistent.
        _db.execSQL("DROP TABLE IF EXISTS `Stories`");
        _db.execSQL("DROP TABLE IF EXISTS `Favourites`");
        _db.execSQL("DROP TABLE IF EXISTS `Client`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; each registered one gets onCreate
        // only when the database file is first created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before the callbacks run, so
        // anything they trigger through this database already has an open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 20 matches the twenty columns. Each Column gives its name, SQL type, whether
        // NOT NULL is set, and its position in the primary key, where 0 means not in it; _id is
        // the only not-null column and the only key column.
        final HashMap<String, TableInfo.Column> _columnsStories = new HashMap<String, TableInfo.Column>(20);
        _columnsStories.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsStories.put("str_id", new TableInfo.Column("str_id", "TEXT", false, 0));
        _columnsStories.put("link_id", new TableInfo.Column("link_id", "TEXT", false, 0));
        _columnsStories.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStories.put("categoryID", new TableInfo.Column("categoryID", "TEXT", false, 0));
        _columnsStories.put("mediaID", new TableInfo.Column("mediaID", "TEXT", false, 0));
        _columnsStories.put("mediaHouseID", new TableInfo.Column("mediaHouseID", "TEXT", false, 0));
        _columnsStories.put("storyDate", new TableInfo.Column("storyDate", "TEXT", false, 0));
        _columnsStories.put("storyTime", new TableInfo.Column("storyTime", "TEXT", false, 0));
        _columnsStories.put("storyDuration", new TableInfo.Column("storyDuration", "TEXT", false, 0));
        _columnsStories.put("story", new TableInfo.Column("story", "TEXT", false, 0));
        _columnsStories.put("storyPage", new TableInfo.Column("storyPage", "TEXT", false, 0));
        _columnsStories.put("journalist", new TableInfo.Column("journalist", "TEXT", false, 0));
        _columnsStories.put("ave", new TableInfo.Column("ave", "TEXT", false, 0));
        _columnsStories.put("mentioned", new TableInfo.Column("mentioned", "TEXT", false, 0));
        _columnsStories.put("printRate", new TableInfo.Column("printRate", "TEXT", false, 0));
        _columnsStories.put("tonality", new TableInfo.Column("tonality", "TEXT", false, 0));
        _columnsStories.put("aud", new TableInfo.Column("aud", "TEXT", false, 0));
        _columnsStories.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsStories.put("favourite", new TableInfo.Column("favourite", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStories = new HashSet<TableInfo.Index>(1);
        _indicesStories.add(new TableInfo.Index("index_Stories_str_id", true, Arrays.asList("str_id")));
        final TableInfo _infoStories = new TableInfo("Stories", _columnsStories, _foreignKeysStories, _indicesStories);
        // TableInfo.read takes the table's real columns, foreign keys and indices from the
        // database, and equals compares them with the expected ones, so a missing column, a
        // changed type or a dropped str_id index fails the check.
        final TableInfo _existingStories = TableInfo.read(_db, "Stories");
        // Throwing here stops the database from opening after a migration that left a table in the
        // wrong shape; the message prints both shapes so the difference shows.
        if (! _infoStories.equals(_existingStories)) {
          throw new IllegalStateException("Migration didn't properly handle Stories(com.tordanix.utility.model.Stories).\n"
                  + " Expected:\n" + _infoStories + "\n"
                  + " Found:\n" + _existingStories);
        }
        final HashMap<String, TableInfo.Column> _columnsFavourites = new HashMap<String, TableInfo.Column>(20);
        _columnsFavourites.put("generated_id", new TableInfo.Column("generated_id", "INTEGER", true, 1));
        _columnsFavourites.put("str_id", new TableInfo.Column("str_id", "TEXT", false, 0));
        _columnsFavourites.put("link_id", new TableInfo.Column("link_id", "TEXT", false, 0));
        _columnsFavourites.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFavourites.put("categoryID", new TableInfo.Column("categoryID", "TEXT", false, 0));
        _columnsFavourites.put("mediaID", new TableInfo.Column("mediaID", "TEXT", false, 0));
        _columnsFavourites.put("mediaHouseID", new TableInfo.Column("mediaHouseID", "TEXT", false, 0));
        _columnsFavourites.put("storyDate", new TableInfo.Column("storyDate", "TEXT", false, 0));
        _columnsFavourites.put("storyTime", new TableInfo.Column("storyTime", "TEXT", false, 0));
        _columnsFavourites.put("storyDuration", new TableInfo.Column("storyDuration", "TEXT", false, 0));
        _columnsFavourites.put("story", new TableInfo.Column("story", "TEXT", false, 0));
        _columnsFavourites.put("storyPage", new TableInfo.Column("storyPage", "TEXT", false, 0));
        _columnsFavourites.put("journalist", new TableInfo.Column("journalist", "TEXT", false, 0));
        _columnsFavourites.put("ave", new TableInfo.Column("ave", "TEXT", false, 0));
        _columnsFavourites.put("mentioned", new TableInfo.Column("mentioned", "TEXT", false, 0));
        _columnsFavourites.put("printRate", new TableInfo.Column("printRate", "TEXT", false, 0));
        _columnsFavourites.put("tonality", new TableInfo.Column("tonality", "TEXT", false, 0));
        _columnsFavourites.put("aud", new TableInfo.Column("aud", "TEXT", false, 0));
        _columnsFavourites.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsFavourites.put("favourite", new TableInfo.Column("favourite", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavourites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavourites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavourites = new TableInfo("Favourites", _columnsFavourites, _foreignKeysFavourites, _indicesFavourites);
        final TableInfo _existingFavourites = TableInfo.read(_db, "Favourites");
        if (! _infoFavourites.equals(_existingFavourites)) {
          throw new IllegalStateException("Migration didn't properly handle Favourites(com.tordanix.utility.model.Favourites).\n"
                  + " Expected:\n" + _infoFavourites + "\n"
                  + " Found:\n" + _existingFavourites);
        }
        final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(6);
        _columnsClient.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsClient.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0));
        _columnsClient.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsClient.put("client_email", new TableInfo.Column("client_email", "TEXT", false, 0));
        _columnsClient.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsClient.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClient = new TableInfo("Client", _columnsClient, _foreignKeysClient, _indicesClient);
        final TableInfo _existingClient = TableInfo.read(_db, "Client");
        if (! _infoClient.equals(_existingClient)) {
          throw new IllegalStateException("Migration didn't properly handle Client(com.tordanix.utility.model.Client).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
      }
    }, "55fdf3d11e5df03f012ec0c61e16fe00", "36a689bceda7120ff2f8a537b4adf38f");
    // The builder takes the app context and the file name from the Room configuration, and the
    // callback is how the delegate above gets invoked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created above; writes through a DAO mark these tables as
    // changed, which is how observers of queries on them learn to re-run.
    return new InvalidationTracker(this, "Stories","Favourites","Client");
  }

  @Override
  public StoriesDAO storiesDAO() {
    // Double-checked locking: once the DAO is built, the fast path skips the lock. Inside the lock
    // the field is checked again, so two threads that both pass the first check still create only
    // one StoriesDAO_Impl.
    if (_storiesDAO != null) {
      return _storiesDAO;
    } else {
      synchronized(this) {
        if(_storiesDAO == null) {
          _storiesDAO = new StoriesDAO_Impl(this);
        }
        return _storiesDAO;
      }
    }
  }

  @Override
  public FavouritesDAO favouritesDAO() {
    if (_favouritesDAO != null) {
      return _favouritesDAO;
    } else {
      synchronized(this) {
        if(_favouritesDAO == null) {
          _favouritesDAO = new FavouritesDAO_Impl(this);
        }
        return _favouritesDAO;
      }
    }
  }

  @Override
  public ClientDAO clientDAO() {
    // All three accessors lock on this, so building one DAO briefly blocks the first build of the
    // others.
    if (_clientDAO != null) {
      return _clientDAO;
    } else {
      synchronized(this) {
        if(_clientDAO == null) {
          _clientDAO = new ClientDAO_Impl(this);
        }
        return _clientDAO;
      }
    }
  }
}
