/*
 * Shows one chat thread, picked by the integer extra "id", and lets the user post new messages to
 * it. onCreate loads the thread's stored messages on a background thread and then, on the UI
 * thread, binds them to mlist through MessagesAdapter. Tapping fab calls sendMessage, which POSTs
 * the typed text with a timestamp. On success it appends the message to the same list, refreshes
 * the adapter and stores the message in the database. adapter is assigned only once the background
 * load finishes, and sendMessage's success callback uses it.
 */
package com.lorrilio.nora.Activitys

import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.lorrilio.nora.Adapters.MessagesAdapter
import com.lorrilio.nora.Data.EndPoints
import com.lorrilio.nora.Data.Message
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.TestApplication
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import kotlinx.android.synthetic.main.activity_private_chat.*
import java.text.SimpleDateFormat
import java.util.Date

class PrivateChat : AppCompatActivity() {

    var messages = ArrayList<Message>()
    lateinit var adapter: MessagesAdapter
    lateinit var  id:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_chat)
        setSupportActionBar(toolbar)

        id = intent.getIntExtra("id",0).toString()


        AsyncTask.execute {

            // This replaces the empty initial list, so later messages.add calls in sendMessage
            // extend the loaded list.
            messages = getDatabaseHandler().messDao().findById(id) as ArrayList<Message>
            runOnUiThread {

                // The adapter wraps this same list instance, so notifyDataSetChanged after
                // messages.add shows the appended row.
                adapter = MessagesAdapter(this,messages)
                mlist.adapter = adapter
            }

        }

        fab.setOnClickListener { view ->
            sendMessage() }
    }


    fun sendMessage()
    {
        // The text and timestamp are captured once, so getParams and the success listener use the
        // same values even though the field is cleared on success.
        val m = txtmessage.text.toString()
        // Minute precision, day first, with no seconds or time zone. The pattern uses the default
        // locale, which Splash sets.
        val timeStamp = SimpleDateFormat("dd/MM/yyyy HH:mm").format(Date())
        progressbar.visibility = View.VISIBLE

        val stringRequest = object : StringRequest(Request.Method.POST, EndPoints.URL_SEND_Message,
            Response.Listener { response ->
                txtmessage.text.clear()


                // Built from the captured m, not from txtmessage, which was cleared just above.
                val mess = Message(id.toInt(),m,timeStamp,0)
                messages.add(mess)
                // The list hears of the new row at once, before any layout pass can see it.
                adapter.notifyDataSetChanged()
                // The insert runs off the main thread. The progress bar change waits until the
                // insert finishes.
                AsyncTask.execute{
                    getDatabaseHandler().messDao().insertAll(mess)
                    runOnUiThread {
                        adapter.notifyDataSetChanged()
                        progressbar.visibility = View.GONE
                    }
                }

            },
            Response.ErrorListener { volleyError ->
                progressbar.visibility = View.GONE
                // On failure nothing is added to the list or stored, and the typed text stays in
                // the field for another try.
                Toast.makeText(applicationContext, "الرجاء التاكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show()
            }) {

            // Volley calls this when it builds the request body, so the values are sent as form
            // fields.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()

                params["token"] = PreferencesHelper(this@PrivateChat).token
                params["user_id"] = PreferencesHelper(this@PrivateChat).getUserId()
                params["doctor_id"] = id
                params["message"] = m
                params["date"] = timeStamp
                return params
            }
        }
        // instance may be null, and then the request is never queued.
        TestApplication.instance?.addToRequestQueue(stringRequest)
    }
}
