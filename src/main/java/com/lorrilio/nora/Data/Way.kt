package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * Id is supplied by the caller, so inserting an existing Id aborts with a constraint error.
 */
@Entity(tableName = "NWays")
data class Way(@PrimaryKey var Id: Int,
               var name: String,
               var ename: String)
