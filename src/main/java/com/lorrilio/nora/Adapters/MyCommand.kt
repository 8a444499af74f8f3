/*
 * Gathers Volley requests and, on execute, adds each one to the application's shared request queue
 * in the order it was added. The list is kept afterwards, so a second execute enqueues every
 * request again.
 */
package com.lorrilio.nora.Adapters

import android.content.Context
import com.android.volley.Request
import com.lorrilio.nora.Data.TestApplication

class MyCommand<T>(private val context: Context) {

    private val requests = ArrayList<Request<T>>()

    fun addReq(request: Request<T>) {
        requests.add(request)
    }

    fun removeReq(request: Request<T>) {
        requests.remove(request)
    }

    fun execute() {
        for (request in requests) {
            TestApplication.instance!!.addToRequestQueue(request)
        }
    }
}
