package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "noraVideos")
data class Video(var title: String,
                 var etitle: String,
                 var vid_url: String,
                 var evid_url: String) {
    /**
     * 0 lets Room assign the key on insert; equals and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var Id: Int = 0
}
