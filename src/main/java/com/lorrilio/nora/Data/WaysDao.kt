/*
 * Room access to NWays: fetch one row by Id, fetch all rows, and insert or delete a single row.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface WaysDao {

    @Query("SELECT * FROM NWays WHERE Id LIKE :id ")
    fun findById(id: String): Way


    @Query("SELECT * FROM NWays")
    fun getAll(): List<Way>

    /**
     * Ids come from the caller. Inserting an Id that already exists fails under Room's default
     * ABORT conflict strategy.
     */
    @Insert
    fun insertAll(waysInfo: Way)

    @Delete
    fun delete(waysInfo: Way)

}
