/*
 * Room entity for the UserAnswers table. Each row links a user, title and question to a chosen
 * answer id.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "UserAnswers")
data class UserAnswer(var user_id: Int,
                      var title_id: Int,
                      var ques_id: Int,
                      var answer_id: Int) {
    /**
     * Left at 0 so Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var Id: Int = 0
}
