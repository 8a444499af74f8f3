/*
 * Room queries and writes for stored answer options, looked up by their own id or by the question
 * they belong to.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface AnsDao {
    @Query("SELECT * FROM Answers")
    fun getAll(): List<Answer>

    @Insert
    fun insertAll(answer: Answer)
    @Delete
    fun delete(answer: Answer)
    /**
     * With no % or _ in the argument, LIKE matches the whole value.
     */
    @Query("SELECT * FROM Answers WHERE Id LIKE :id ")
    fun findById(id: String): Answer
    @Query("SELECT * FROM Answers WHERE ques_id LIKE :q_id ")
    fun findByQues(q_id: String): List<Answer>
}
