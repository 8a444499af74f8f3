package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "messages")
data class Message (

    var doctor_id: Int,
    var text: String ,
    var date: String,
    var status: Int

){

    /**
     * Id 0 marks the row as new, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)var Id: Int = 0

}
