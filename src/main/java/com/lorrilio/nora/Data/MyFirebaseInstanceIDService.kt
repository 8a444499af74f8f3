/*
 * When Firebase issues a new instance ID token, the service logs it and posts it to
 * EndPoints.URL_Data as the form field remember_token. The request goes through TestApplication's
 * shared Volley queue. A successful response is ignored, and any Volley error shows a long toast.
 */
@file:JvmName("MyFirebaseInstanceIDServiceKt")

package com.lorrilio.nora.Data

import android.util.Log
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

lateinit var refreshedToken: String

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {
    // The platform calls this when it issues a new token.
    override fun onTokenRefresh() {
        onNewToken(FirebaseInstanceId.getInstance().token)
    }

    fun onNewToken(token: String?) {

        Log.d("token", "Refreshed token: " + token)
        getData(token)
    }

    fun getData(token: String?) {

        // Anonymous StringRequest subclass whose getParams override supplies the POST form body.
        val stringRequest = object : StringRequest(Request.Method.POST, EndPoints.URL_Data,
                Response.Listener { response ->


                },
                Response.ErrorListener { volleyError ->
                    Toast.makeText(applicationContext, "تأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show()
                }) {

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Volley calls getParams when it builds the body, so a null token throws
                // NullPointerException at that point.
                params["remember_token"] = token!!


                return params

            }
        }


        // The safe call means nothing is sent while TestApplication.instance is null.
        TestApplication.instance?.addToRequestQueue(stringRequest)

    }
}
