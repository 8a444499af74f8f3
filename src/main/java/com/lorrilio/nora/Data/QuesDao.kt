/*
 * Room data access for Questions rows: all rows, by id or by title_id, plus insert and delete.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface QuesDao {

    @Query("SELECT * FROM Questions")
    fun getAll(): List<Ques>

    @Query("SELECT * FROM Questions WHERE Id LIKE :id ")
    fun findById(id: String): Ques

    /**
     * Returns an empty list when no question has that title_id.
     */
    @Query("SELECT * FROM Questions WHERE title_id LIKE :title ")
    fun findByTitle(title: String): List<Ques>

    @Insert
    fun insertAll( ques: Ques)

    @Delete
    fun delete(ques: Ques)
}
