/*
 * Room row in the Answers table; the id is supplied by the caller, not generated.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "Answers")
data class Answer(
        @PrimaryKey var id: Int,
        var ques_id :Int,
        var answer: String,
        var answer_en: String  )
