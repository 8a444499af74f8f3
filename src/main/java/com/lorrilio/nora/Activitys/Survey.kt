/*
 * Shows the survey titles kept in the local database and sends a completed survey's stored answers
 * to the server. onCreate loads the titles on a background thread, then builds the adapter on the
 * UI thread and registers the activity as its button listener; onItemClick and onSendClick then
 * branch on each row's status. Sending reads both answer tables for the survey id off the main
 * thread, serializes them with Gson, and hands the JSON to postData, which queues a Volley
 * request. A 200 response code deletes the survey row and removes it from qTitle, the list the
 * adapter was built with.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ListView
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.lorrilio.nora.Adapters.SurveyAdapter
import com.lorrilio.nora.Data.AnswerToSend
import com.lorrilio.nora.Data.EndPoints
import com.lorrilio.nora.Data.QTitle
import com.lorrilio.nora.Data.TestApplication
import com.lorrilio.nora.Data.UserAnswer
import com.lorrilio.nora.Data.UserAnswerText
import com.lorrilio.nora.Questionnair
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import com.lorrilio.nora.toast
import com.google.gson.Gson
import org.json.JSONObject

class Survey : AppCompatActivity(), SurveyAdapter.customButtonListener {


    /**
     * Assigned only in the UI callback after the titles load, so postData's success path must not
     * run before that callback, or reading this lateinit throws.
     */
    lateinit var adapter: SurveyAdapter
    var qTitle = ArrayList<QTitle>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)

        AsyncTask.execute {
            qTitle = getDatabaseHandler().qtitleDao().getAll() as ArrayList<QTitle>


            runOnUiThread {
                adapter = SurveyAdapter(this,qTitle)

                val listView = findViewById<ListView>(R.id.list)
                listView.adapter = adapter

                adapter.setCustomButtonListner(this)

            }
        }
    }

    /**
     * Status 0 opens the questionnaire for this survey, passing the id as the string extra "id";
     * any other status only shows a toast.
     */
    override fun onItemClick(id: Int, status: Int){
        if(status == 0){
            startActivity(Intent(this, Questionnair::class.java).putExtra("id",id.toString()))
        }else{
            toast("تمت الاجابة على الاستبيان من قبل")
        }

    }
    /**
     * Reverse of onItemClick: status 0 shows a toast and sends nothing, while any other status
     * reads both answer tables, using the survey id as a string key.
     */
    override fun onSendClick(id: Int,status: Int){
        if(status == 0){
            toast("لم تتم الاجابة على الاسئلة")
        }else{
            AsyncTask.execute {
                val userans = getDatabaseHandler().useransDao().getAll(id.toString()) as ArrayList<UserAnswer>
                val useranstext = getDatabaseHandler().useranstextDao().getAll(id.toString()) as ArrayList<UserAnswerText>
                runOnUiThread {
                    val ans = AnswerToSend(userans, useranstext)

                    // The JSON string is parsed back into a JSONObject in postData, because the
                    // Volley request takes an object body.
                    val gson = Gson().toJson(ans)

                    postData(gson,id)
                }
            }
        }
    }

    /**
     * With a non-null JSON body, Volley's JsonObjectRequest sends a POST to EndPoints.URL_QUES.
     */
    fun postData(string: String, id: Int){

        val jsonObject = JSONObject(string)
        val request = object : JsonObjectRequest(EndPoints.URL_QUES, jsonObject,
            Response.Listener { response ->

                if (response.get("code") == 200){
                    // The local survey row is deleted only when the response code is 200. The
                    // toast, the removal from the shown list and the adapter refresh then run back
                    // on the UI thread.
                    AsyncTask.execute {
                        val qtitle = getDatabaseHandler().qtitleDao().findById(id.toString())
                        getDatabaseHandler().qtitleDao().delete(qtitle)

                        runOnUiThread{
                            toast(response.get("message").toString())
                            qTitle.remove(qtitle)

                            // Both notifications run after the list change so the list view
                            // redraws without the removed row.
                            adapter.notifyDataSetInvalidated()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }else{
                    toast(response.get("message").toString())
                }

                }, Response.ErrorListener {
            // Network or parse failures show the error object's text.
            toast(it.toString())


        }) {



        }
        // If instance is null, the request is never queued.
        TestApplication.instance?.addToRequestQueue(request)
    }
}
