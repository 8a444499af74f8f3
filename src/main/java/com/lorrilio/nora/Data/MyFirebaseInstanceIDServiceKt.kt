@file:JvmName("MyFirebaseInstanceIDServiceKt")

package com.lorrilio.nora.Data

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var refreshedToken: String
