/*
 * Room row for one chat message with sender, text, date text and an integer status; Id is
 * generated on insert.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "chating")
data class Chat(
    var user_name: String,
    var  text :String,
    var  date : String,
    var  status : Int
) {
    @PrimaryKey(autoGenerate = true)
    var Id: Int = 0
}
