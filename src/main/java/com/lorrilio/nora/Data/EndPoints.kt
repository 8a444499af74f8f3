/*
 * Fixed backend addresses for network requests.
 */
package com.lorrilio.nora.Data

object EndPoints {
    /**
     * The api endpoints append a path to URL_BASE, while the two chat addresses are written out in
     * full, so a host change touches three lines.
     */
    val URL_BASE = "http://app-backend.example/public/api/"
    val URL_Data = URL_BASE + "data"
    val URL_LOGIN = URL_BASE + "names"
    val URL_JOIN = URL_BASE + "joins"
    val URL_QUES = URL_BASE + "ques"
    val URL_GET_DOCTORS = URL_BASE + "users"
    val URL_SEND_Message = "http://app-backend.example/public/chat/SendMessage.php"
    val URL_SEND_Group = "http://app-backend.example/public/chating.php"

}
