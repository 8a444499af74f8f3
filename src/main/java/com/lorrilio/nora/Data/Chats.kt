/*
 * Plain chat message holder with no status or key, not mapped to any Room table.
 */
package com.lorrilio.nora.Data

data class Chats(
        var user_name: String,
        var  text :String,
        var  date : String

)
