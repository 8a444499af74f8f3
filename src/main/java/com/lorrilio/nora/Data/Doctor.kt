/*
 * Room table Doctors with a caller-supplied integer id and a name.
 */
package com.lorrilio.nora.Data

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "Doctors")
data class Doctor (
    @PrimaryKey var id: Int,
    var name: String
)
