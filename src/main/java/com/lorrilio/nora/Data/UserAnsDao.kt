/*
 * Room data access for UserAnswers rows, filtered by title_id, id or ques_id, plus insert and
 * delete.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface UserAnsDao {

    /**
     * Despite its name, getAll returns only the answers whose title_id equals id.
     */
    @Query("SELECT * FROM UserAnswers WHERE title_id = :id")
    fun getAll(id: String): List<UserAnswer>

    @Query("SELECT * FROM UserAnswers WHERE Id LIKE :id ")
    fun findById(id: String): UserAnswer

    @Query("SELECT * FROM UserAnswers WHERE ques_id LIKE :q_id ")
    fun findByQues(q_id: String): List<UserAnswer>

    @Insert
    fun insertAll( answer: UserAnswer)

    @Delete
    fun delete(answer: UserAnswer)
}
