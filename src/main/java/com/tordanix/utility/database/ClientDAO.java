/*
 * Room access contract for the Client table: insert one row, clear the table, and read either the
 * whole first row or only its client_id.
 */
package com.tordanix.utility.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.tordanix.utility.model.Client;

@Dao
public interface ClientDAO {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertSingleClient(Client client);

    @Query("DELETE FROM Client")
    void deleteAll();

    @Query("SELECT * FROM Client LIMIT 1")
    Client fetchClientData();

    @Query("SELECT client_id FROM Client LIMIT 1")
    int fetchClientID();

}
