package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "noraimages")
data class Image (

    var img_url: String ,
    var eimg_url: String

){
    /**
     * Id 0 marks the row as new, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)var Id: Int = 0

}
