package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * fav is 1 for favourites, as NewsDao.getFav selects.
 */
@Entity(tableName = "news")
data class News(

        var title: String,
        var etitle: String,
        var content: String,
        var econtent: String,
        var img_url: String,
        var date: String,
        var fav:Int

) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

}
