/*
 * Keeps the signed-in user's profile, token and id in the app's default shared preferences and
 * reads them back. loginUser saves every field, sets the logged-in flag, then posts the token
 * through the app-wide Volley queue. logout clears only that flag, so getUser, token and getUserId
 * still return the last user's values afterwards.
 */
package com.lorrilio.nora.Data

import android.content.Context
import android.preference.PreferenceManager

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class PreferencesHelper(context: Context) {

    /**
     * These are the preference keys, and each field must be read and written under the same key.
     */
    private val KEY_NAME = "name"
    private val KEY_USER = "user_name"
    private val KEY_PHONE = "phone"
    private val KEY_LOGGEDIN = "loggedin"
    private val KEY_TOKEN = "token"
    private val KEY_ID = "id"

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun loginUser(user: User) {
        val editor = preferences.edit()
        editor.putString(KEY_USER, user.user_name)
        editor.putString(KEY_NAME, user.name)
        editor.putString(KEY_PHONE, user.phone)
        editor.putString(KEY_TOKEN, user.token)
        editor.putInt(KEY_ID, user.id)
        editor.putBoolean(KEY_LOGGEDIN, true)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isLoggedIn returns true immediately.
        editor.apply()
        getData(user.token)
    }

    // Posts the token to the data endpoint; the response and errors are ignored
    private fun getData(token: String) {
        val request = object : StringRequest(Request.Method.POST, EndPoints.URL_Data, Response.Listener {

        }, Response.ErrorListener {

        }) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["token"] = token
                return params
            }
        }
        // If the application instance does not exist yet, ?. skips adding the request and nothing
        // is sent.
        TestApplication.instance?.addToRequestQueue(request)
    }

    fun isLoggedIn(): Boolean {
        return preferences.getBoolean(KEY_LOGGEDIN, false)
    }

    fun getUser(): User {
        val uname = preferences.getString(KEY_USER, null)
        val name = preferences.getString(KEY_NAME, null)
        val phone = preferences.getString(KEY_PHONE, null)
        val token = preferences.getString(KEY_TOKEN, null)
        val id = preferences.getInt(KEY_ID, 0)

        return User(uname, name, phone, token, id)
    }

    fun logout() {
        val editor = preferences.edit()
        editor.putBoolean(KEY_LOGGEDIN, false)
        editor.apply()
    }
    /**
     * An empty token when none was stored.
     */
    val token: String get() {
        return  preferences.getString(KEY_TOKEN, "")
    }
    fun getUserId(): String {
        // Returns the stored id as text, so 42 becomes "42"; with no id stored the result is "0".
        return  preferences.getInt(KEY_ID,0).toString()
    }
    fun setActiveSesson(value: Boolean) {
        val editor = preferences.edit()
        // The active-session flag has its own key, separate from the logged-in flag that loginUser
        // and logout change.
        editor.putBoolean("active", value)
        editor.apply()
    }
    fun activeSesson(): Boolean {
        return preferences.getBoolean( "active", false)
    }
    companion object {
        private const val DEVICE_TOKEN = "data.source.prefs.DEVICE_TOKEN"
        val DEVELOP_MODE = false
    }
}
