/*
 * Room access to centers: read all, add, update, remove, or look one up by id or a list by type.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
interface CenterDao {
    @Query("SELECT * FROM Ncenters")
    fun getAll(): List<Center>

    @Insert
    fun insertAll(center: Center)
    @Delete
    fun delete(center: Center)
    @Update
    fun update(center: Center)
    @Query("SELECT * FROM Ncenters WHERE Id LIKE :id ")
    fun findById(id: String): Center
    /**
     * type is an integer column but the argument is text; SQLite compares LIKE as text, so "2"
     * matches centers of type 2.
     */
    @Query("SELECT * FROM Ncenters WHERE type LIKE :type ")
    fun findByType(type: String): List<Center>
}
