/*
 * Application subclass that publishes itself through instance when created, builds the Room
 * database and lazily creates one Volley request queue that other classes share.
 */
package com.lorrilio.nora.Data

import android.app.Application
import android.arch.persistence.room.Room

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class TestApplication : Application() {
    private var requestQueue: RequestQueue? = null
    lateinit var mDatabaseHandler : DatabaseHandler
    override fun onCreate() {
        super.onCreate()
        instance = this

        mDatabaseHandler = Room.databaseBuilder(this, DatabaseHandler::class.java, "noraapp")
            .build()

    }

    /**
     * Creates the queue on the first call and reuses it on later calls.
     */
    fun getRequestQueue(): RequestQueue? {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext)
        }
        return requestQueue
    }

    fun <T> addToRequestQueue(request: Request<T>) {
        // Every request gets the same tag, so all of them can be cancelled together by that tag.
        request.tag = TAG
        getRequestQueue()?.add(request)
    }

    companion object {
        private val TAG = TestApplication::class.java.simpleName

        @get:Synchronized
        var instance: TestApplication? = null
            private set
    }


}
