/*
 * Room access to the messages table: rows for one doctor_id, all rows, and single-row insert and
 * delete.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface messDao {

    /**
     * Despite its name, this returns every message whose doctor_id matches, which may be an empty
     * list.
     */
    @Query("SELECT * FROM messages WHERE doctor_id LIKE :id ")
    fun findById(id: String): List<Message>


    @Query("SELECT  * FROM messages")
    fun getAll(): List<Message>

    @Insert
    fun insertAll(message: Message)

    @Delete
    fun delete(message: Message)

}
