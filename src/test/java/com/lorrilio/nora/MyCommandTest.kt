/*
 * Checks that MyCommand.execute puts every request given to addReq on the app's Volley queue, in
 * the order they were added. A listener records each REQUEST_QUEUED event, and cancelAll then
 * cancels every request on the queue before the recorded list is compared.
 */
package com.lorrilio.nora

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.lorrilio.nora.Adapters.MyCommand
import com.lorrilio.nora.Data.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyCommandTest {

    @Test
    fun executeQueuesItsRequestsInOrderOnTheAppQueue() {
        val queue = TestApplication.instance!!.getRequestQueue()!!
        val queued = ArrayList<Request<*>>()
        queue.addRequestEventListener { request, event -> if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request) }
        // Three StringRequests with no-op listeners and distinct URLs, so each queued request can
        // be matched.
        val requests = (1..3).map { StringRequest("http://app-backend.example/r$it", {}, {}) }
        val command = MyCommand<String>(RuntimeEnvironment.getApplication())
        requests.forEach { command.addReq(it) }

        command.execute()
        queue.cancelAll { true }

        assertEquals(requests, queued)
    }
}
