/*
 * Room row in the Ncenters table, with coordinates kept as text and an integer type that CenterDao
 * filters on.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "Ncenters")
data class Center(
        @PrimaryKey var id: Int,
        var name: String,
        var ename: String,
        var addr: String,
        var eaddr: String,
        var phone: String,
        var lat: String,
        var lng: String,
        var type: Int  )
