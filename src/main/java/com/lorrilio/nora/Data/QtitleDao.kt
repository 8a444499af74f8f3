/*
 * Room data access for Qtitles rows: list all, find or mark one by id, insert and delete.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface QtitleDao {

    @Query("SELECT * FROM QtITLES")
    fun getAll(): List<QTitle>

    @Query("SELECT * FROM QtITLES WHERE Id LIKE :id ")
    fun findById(id: String): QTitle

    @Insert
    fun insertAll( qTitle: QTitle)

    @Delete
    fun delete(qTitle: QTitle)
    /**
     * Sets status to 1 on the matching row; when no row matches, nothing changes.
     */
    @Query("UPDATE QtITLES SET status = 1 WHERE Id LIKE :id ")
    fun update(id: String)
}
