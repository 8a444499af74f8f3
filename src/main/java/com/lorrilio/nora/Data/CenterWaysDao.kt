/*
 * Room queries over NCenterWays that list one center's rows, fetch one row, and insert or delete
 * rows.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface CenterWaysDao {
    /**
     * LIKE without wildcards matches the whole value, ignoring ASCII case.
     */
    @Query("SELECT * FROM NCenterWays WHERE center_id LIKE :id ")
    fun getAll(id:String): List<CenterWay>

    @Query("SELECT * FROM NCenterWays WHERE Id LIKE :id ")
    fun findById(id: String): CenterWay

    @Insert
    fun insertAll(center: CenterWay)
    @Delete
    fun delete(center: CenterWay)
}
