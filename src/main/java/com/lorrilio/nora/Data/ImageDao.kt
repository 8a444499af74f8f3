/*
 * Room access to noraimages: list rows newest first, look one up by Id, insert one, delete one.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface ImageDao {

    @Query("SELECT * FROM noraimages ORDER BY Id DESC")
    fun getAll(): List<Image>

    /**
     * The id comes in as a String and is matched against Id with LIKE.
     */
    @Query("SELECT * FROM noraimages WHERE Id LIKE :id ")
    fun findById(id: String): Image

    @Insert
    fun insertAll(image: Image)

    @Delete
    fun delete(image: Image)

}
