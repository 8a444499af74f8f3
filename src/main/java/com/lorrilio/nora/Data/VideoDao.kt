/*
 * Room queries over noraVideos. Room generates the implementation.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface VideoDao {

    @Query("SELECT * FROM noraVideos WHERE Id LIKE :id ")
    fun findById(id: String): Video


    @Query("SELECT * FROM noraVideos ORDER BY Id DESC")
    fun getAll(): List<Video>

    @Insert
    fun insertAll(video: Video)

    @Delete
    fun delete(video: Video)

}
