/*
 * Room data-access interface for the UserAnswersText table, reading rows by key, title or question
 * and inserting or deleting one row at a time.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface UserAnsTextDao {

    /**
     * Id is compared with LIKE and no wildcards, so it acts as a text match. The return type is
     * non-null.
     */
    @Query("SELECT * FROM UserAnswersText WHERE Id LIKE :id ")
    fun findById(id: String): UserAnswerText


    @Query("SELECT * FROM UserAnswersText WHERE title_id = :id")
    fun getAll(id: String): List<UserAnswerText>

    @Query("SELECT * FROM UserAnswersText WHERE ques_id LIKE :q_id ")
    fun findByQues(q_id: String): List<UserAnswerText>

    @Insert
    fun insertAll(userAnswer: UserAnswerText)

    @Delete
    fun delete(userAnswer: UserAnswerText)

}
