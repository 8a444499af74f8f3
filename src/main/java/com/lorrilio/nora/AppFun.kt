/*
 * Extension helpers shared across screens. They reach the database handler held by the application
 * object, show long toasts and snackbars, switch view visibility and check connectivity.
 */
package com.lorrilio.nora

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast
import com.lorrilio.nora.Data.DatabaseHandler
import com.lorrilio.nora.Data.TestApplication

/**
 * Casts the application context, so it works only when the app's Application class is
 * TestApplication; both overloads return the same handler.
 */
fun Activity.getDatabaseHandler(): DatabaseHandler = (applicationContext as TestApplication).mDatabaseHandler
fun Service.getDatabaseHandler(): DatabaseHandler = (applicationContext as TestApplication).mDatabaseHandler
fun Activity.toast(msg: String){
    Toast.makeText(this,msg, Toast.LENGTH_LONG).show()
}
fun Fragment.toast(msg: String){
    // Throws when the fragment is not attached, because activity is null then.
    Toast.makeText(activity!!,msg, Toast.LENGTH_LONG).show()
}
fun View.snack(msg: String){
    // The action has a label but a null listener.
    Snackbar.make(this, msg, Snackbar.LENGTH_LONG)
        .setAction("Action", null).show()
}
fun View.show(){
    visibility = View.VISIBLE
}
fun View.gone(){
    visibility = View.GONE
}
@SuppressLint("MissingPermission")
fun Activity.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)
    var isConnected = false
    // The type check also rejects a missing service; with no manager or no active network the
    // result stays false.
    if (connectivityManager is ConnectivityManager) {
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null) {
            isConnected = networkInfo.isConnected
        }
    }
    return isConnected
}
