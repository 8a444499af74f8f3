/*
 * Plain holder for a user's profile fields, token and numeric id.
 */
package com.lorrilio.nora.Data

data class User (
    var user_name: String,
    var name: String,
    var phone: String,
    var token: String,
    var id: Int
)
