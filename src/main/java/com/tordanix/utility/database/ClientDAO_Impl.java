/*
 * Room implementation of ClientDAO over the Client table. The constructor builds reusable
 * statement adapters tied to one RoomDatabase. insertSingleClient and deleteAll run their write
 * inside a transaction that commits only if the statement completes. The two fetch methods run a
 * one-row query and close the cursor and release the query object in finally. Insert and update
 * bind each absent text field as SQL NULL.
 */
package com.tordanix.utility.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tordanix.utility.model.Client;

public class ClientDAO_Impl implements ClientDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfClient;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfClient;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfClient;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ClientDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClient = new EntityInsertionAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Client with id 0 gets the next
        // AUTOINCREMENT value while id 7 is stored as 7; OR ABORT makes an insert with an existing
        // _id fail instead of overwriting that row.
        return "INSERT OR ABORT INTO `Client`(`_id`,`client_id`,`name`,`client_email`,`company`,`country`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        stmt.bindLong(1, value.id);
        // An absent string is bound explicitly as NULL because bindString does not accept a null
        // value; the parameter numbers follow the column order in the query above.
        if (value.getClient_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClient_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getClient_email() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClient_email());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompany());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
      }
    };
    this.__deletionAdapterOfClient = new EntityDeletionOrUpdateAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Client` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfClient = new EntityDeletionOrUpdateAdapter<Client>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Client` SET `_id` = ?,`client_id` = ?,`name` = ?,`client_email` = ?,`company` = ?,`country` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Client value) {
        stmt.bindLong(1, value.id);
        if (value.getClient_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClient_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getClient_email() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClient_email());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCompany());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        // The same id is bound again for the WHERE clause, so the row updated is the one whose _id
        // the object already carries, and position 1 rewrites that _id to itself.
        stmt.bindLong(7, value.id);
      }
    };
    // The DELETE is compiled once and lent out through acquire and release, so repeated deleteAll
    // calls reuse the same statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Client";
        return _query;
      }
    };
  }

  @Override
  public void insertSingleClient(Client client) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back, while the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfClient.insert(client);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Client fetchClientData() {
    final String _sql = "SELECT * FROM Client LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once before reading; getColumnIndexOrThrow throws if
      // the result lacks one of them.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("client_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfClientEmail = _cursor.getColumnIndexOrThrow("client_email");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final Client _result;
      // Only the first row is read, and an empty table gives null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new Client();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpClient_id;
        _tmpClient_id = _cursor.getString(_cursorIndexOfClientId);
        _result.setClient_id(_tmpClient_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpClient_email;
        _tmpClient_email = _cursor.getString(_cursorIndexOfClientEmail);
        _result.setClient_email(_tmpClient_email);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _result.setCompany(_tmpCompany);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchClientID() {
    final String _sql = "SELECT client_id FROM Client LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // client_id is a TEXT column read with getInt; a NULL value reads as 0, as does an empty
        // table below, so a result of 0 does not tell the two apart.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
