/*
 * Room row for one FAQ entry with ques/eques and answer/eanswer text, plus fav, which getFav
 * treats as favorite when it is 1.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "faqs")
data class Faq(
        var ques : String,
        var eques : String,
        var answer : String,
        var eanswer : String,
        var fav : Int ) {

        @PrimaryKey(autoGenerate = true)
        var id: Int = 0

}
