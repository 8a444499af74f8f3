/*
 * Room entity for the Qtitles table, keyed by id, with a status column.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "Qtitles")
data  class QTitle (
    @PrimaryKey  var id:Int,
    var name: String,
    var name_en: String,
    var status: Int
)
