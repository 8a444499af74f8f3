/*
 * Room row linking a way id to a center id with a price, all kept as text.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "NCenterWays")
data class CenterWay (
    var way_id : String,
    var center_id : String,
    var price : String
) {
    @PrimaryKey(autoGenerate = true)
    var Id: Int = 0
}
