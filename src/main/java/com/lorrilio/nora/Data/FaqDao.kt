/*
 * Room queries over faqs that list entries newest first, look one up by id, insert, delete, set
 * fav and list favorites.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface FaqDao {

    /**
     * Sorting by Id DESC puts the highest generated id first.
     */
    @Query("SELECT DISTINCT * FROM Faqs ORDER BY Id DESC")
    fun getAll(): List<Faq>

    @Query("SELECT DISTINCT * FROM Faqs WHERE Id LIKE :id ")
    fun findById(id: String): Faq

    @Insert
    fun insertAll(faq: Faq)

    @Delete
    fun delete(faq: Faq)

    /**
     * fa is text, but the column is INTEGER, so SQLite stores '1' as 1, which getFav matches.
     */
    @Query("UPDATE faqs SET fav = :fa WHERE id=:id")
    fun  update(id :String  , fa  : String)

    @Query("SELECT DISTINCT * FROM faqs WHERE fav = 1")
    fun getFav(): List<Faq>
}
