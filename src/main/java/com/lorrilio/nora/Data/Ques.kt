/*
 * Room entity for the Questions table, keyed by id; QuesDao groups rows by title_id.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "Questions")
data class Ques(
    @PrimaryKey var id:Int,
    var title_id:Int,
    var ques: String,
    var ques_en: String,
    var answer_type:Int,
    var answer_count:Int,
)
