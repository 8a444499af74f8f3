/*
 * Runs a group chat screen. On start it loads every stored Chats row from the local database on a
 * background thread, then builds the list adapter on the UI thread. Tapping the button posts the
 * typed text, the sender name and a timestamp to the group endpoint through the app's Volley
 * queue. Only a successful response adds the message to the list and saves it locally as a Chat
 * row; a failure just hides the progress bar and shows a toast.
 */
package com.lorrilio.nora.Activitys

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.lorrilio.nora.Adapters.MessagesGroupAdapter
import com.lorrilio.nora.Data.Chat
import com.lorrilio.nora.Data.Chats
import com.lorrilio.nora.Data.EndPoints
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.TestApplication
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import kotlinx.android.synthetic.main.activity_chating.*
import java.text.SimpleDateFormat
import java.util.Date

class Chating : AppCompatActivity() {
    /**
     * Replaced by the database result in onCreate; the adapter wraps this same list, so later adds
     * show up after notifyDataSetChanged.
     */
    var messages : ArrayList<Chats> = ArrayList()
    /**
     * Assigned only inside the UI-thread callback, once the load has finished.
     */
    lateinit var adapter : MessagesGroupAdapter
    lateinit var id:String
    lateinit var myname:String

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chating)
        // The extra is read as an Int and turned into text, so a missing extra gives "0".
        id = intent.getIntExtra("id",0).toString()
        myname = PreferencesHelper(this).getUser().user_name
        AsyncTask.execute {
            // Runs on a background executor so the query does not block the UI; the cast needs the
            // DAO result to be an ArrayList.
            messages =  getDatabaseHandler().chatDao().getAll() as ArrayList<Chats>
            // Views may be touched only from the main thread, so the code hops back here.
            this@Chating.runOnUiThread {
                adapter = MessagesGroupAdapter(this@Chating,messages)
                mlist.adapter = adapter
            }
        }
        fab.setOnClickListener { view ->

            sendMessage()
        }
    }
    fun sendMessage(){
        // Read once, so the listener and getParams send and store the same text even if the field
        // changes meanwhile.
        var m = txtmessage.text.toString()
        // Day/month/year plus 24-hour hour:minute, shared by the request and both local copies.
        val date = SimpleDateFormat("dd/MM/yyyy HH:mm").format(Date())
        progressbar.visibility = View.VISIBLE
        val stringRequest = object : StringRequest(Request.Method.POST, EndPoints.URL_SEND_Group,
            Response.Listener<String> {
                txtmessage.text.clear()
                var mess = Chats(myname,m,date)
                // Chat takes the same three values plus a trailing 0; it is the form written to
                // the database.
                var mess2 = Chat(myname,m,date,0)
                // Added only after the server accepts the post, so unsent messages are not shown.
                messages.add(mess)
                adapter.notifyDataSetChanged()
                progressbar.visibility = View.GONE
               AsyncTask.execute {
                   getDatabaseHandler().chatDao().insertAll(mess2)
               }
            },
            Response.ErrorListener {
                // On failure the typed text stays in the field and can be sent again.
                progressbar.visibility = View.GONE
                Toast.makeText(applicationContext,"تاكد من الاتصال بالانترنت",Toast.LENGTH_LONG).show()
            }){
            // Volley calls this to build the form-encoded POST body.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["user_name"] = myname
                params["message"] = m
                params["date"] = date
                return params
            }
        }
        // Nothing is queued when instance is null.
        TestApplication.instance?.addToRequestQueue(stringRequest)
    }
}
