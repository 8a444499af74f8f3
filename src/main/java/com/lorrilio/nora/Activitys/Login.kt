/*
 * Shows a sign-up form, or moves straight to Home when PreferencesHelper reports a logged-in user.
 * While the form is open, the Firebase instance ID token is fetched in the background into token.
 * Tapping the button subscribes to two messaging topics and calls send. send posts the form fields
 * and the token to the login endpoint through the application's Volley queue. It then saves the
 * User built from the server's first returned object and opens Home, so the token fetch must
 * finish before a tap can post anything.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.lorrilio.nora.Data.EndPoints
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.TestApplication
import com.lorrilio.nora.Data.User
import com.lorrilio.nora.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import org.json.JSONArray
import org.json.JSONException

class Login : AppCompatActivity() {

    lateinit var token: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // finish() does not stop onCreate, so the listener and click handler below are still set
        // up on this finishing activity.
        if (PreferencesHelper(this).isLoggedIn()) {
            finish()
            startActivity(Intent(this, Home::class.java))
        }

        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The token arrives asynchronously: until this callback succeeds, token stays
        // uninitialized and send refuses to post. When the fetch fails, a toast is shown and token
        // is never set.
        firebaseInstanceId.instanceId.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Toast.makeText(applicationContext, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show()
                return@OnCompleteListener
            }

            // Get new Instance ID token
            this@Login.token = task.result!!.token
        })
        val sendButton = findViewById<TextView>(R.id.login)
        sendButton.setOnClickListener {
            // Both subscriptions are requested on every tap, before send checks the token, so they
            // happen even when nothing is posted.
            FirebaseMessaging.getInstance().subscribeToTopic("norachat")
            FirebaseMessaging.getInstance().subscribeToTopic("nora")
            send()
        }
    }

    fun send() {
        // Without a token (still being fetched, or the fetch failed) nothing is sent.
        if (!this::token.isInitialized) {
            Toast.makeText(applicationContext, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show()
            return
        }
        val pb = findViewById<ProgressBar>(R.id.progressbar)
        pb.visibility = View.VISIBLE
        val textViewName = findViewById<EditText>(R.id.name)
        val nm = textViewName.text.toString()
        val textViewUname = findViewById<EditText>(R.id.user_name)
        val uname = textViewUname.text.toString()
        val textViewPhone = findViewById<EditText>(R.id.phone)
        val phon = textViewPhone.text.toString()
        // gen becomes 0 when radio button "one" is checked and 1 otherwise, and it is sent as the
        // string "0" or "1".
        var gen = 1
        val genderOne = findViewById<RadioButton>(R.id.one)
        if (genderOne.isChecked) {
            gen = 0
        } else {
            gen = 1
        }

        // The response must be a JSON array whose first object has id, name, uname and phone. An
        // empty array or a body that is no array shows the error toast; a missing key throws
        // JSONException.
        val stringRequest = object : StringRequest(Request.Method.POST, EndPoints.URL_LOGIN, Response.Listener { response ->

            val obj = try { JSONArray(response).getJSONObject(0) } catch (e: JSONException) {
                pb.visibility = View.GONE
                Toast.makeText(applicationContext, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show()
                return@Listener
            }


            // The stored User takes these values from the server's reply, not from the form fields
            // read above.
            val id = obj.getInt("id")
            val name = obj.getString("name")
            val uname = obj.getString("uname")
            val phone = obj.getString("phone")
            // The reply holds no token, so the User gets the Firebase token that send checked
            // before posting.
            val token = this@Login.token
            val user = User(uname, name, phone, token, id)
            PreferencesHelper(applicationContext).loginUser(user)
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            finish()
            startActivity(Intent(this@Login, Home::class.java))
        }, Response.ErrorListener {
            // A network or HTTP failure shows the same toast as a bad body or a missing token, so
            // the user cannot tell these cases apart.
            pb.visibility = View.GONE
            Toast.makeText(applicationContext, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show()
        }) {
            // getParams builds the POST body from values captured at the tap, so edits made after
            // tapping do not change this request.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["name"] = nm
                params["uname"] = uname
                params["phone"] = phon
                params["gender"] = gen.toString()
                // remember_token carries the Firebase instance ID token.
                params["remember_token"] = token
                return params
            }
        }

        // The safe call means nothing is queued when instance is null.
        TestApplication.instance?.addToRequestQueue(stringRequest)
    }
}
