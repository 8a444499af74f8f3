/*
 * Room access to the chating table, with single-row insert and delete.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface chatDao {

    /**
     * DISTINCT over only user_name, text and date merges repeated messages. The rows map to Chats,
     * not Chat.
     */
    @Query("SELECT DISTINCT user_name, text, date FROM chating")
    fun getAll(): List<Chats>

    @Insert
    fun insertAll(message: Chat)

    @Delete
    fun delete(message: Chat)

}
