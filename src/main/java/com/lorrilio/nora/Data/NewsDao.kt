/*
 * Room access to the news table: list all, list favourites, find, insert, delete and set the fav
 * flag.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface NewsDao {

    @Query("select DISTINCT * from news ORDER BY Id DESC")
    fun getAll(): List<News>

    /**
     * Only rows whose fav is exactly 1 count as favourites.
     */
    @Query("SELECT * FROM news WHERE fav = 1")
    fun getFav(): List<News>

    @Query("SELECT * FROM news WHERE Id = :id")
    fun findById(id: String): News

    @Insert
    fun insert(news: News)

    @Delete
    fun delete(news: News)

    /**
     * fa is bound as text, and SQLite stores "1" as integer 1 in the integer fav column, so the
     * row then shows up in getFav.
     */
    @Query("UPDATE news SET fav = :fa WHERE id=:id")
    fun update( id: String,fa:String)
}
