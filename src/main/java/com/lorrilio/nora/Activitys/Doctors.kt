/*
 * Shows a list of doctors fetched over Volley as a JSON array, and opens a chat screen for the one
 * the user picks. onCreate binds the adapter to the empty doctors list first. getDoctors then
 * fills that same list in its response callback and tells the adapter to redraw, so the adapter
 * and the request share one list. A row tap comes back through onItemClick, which passes the
 * doctor on.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.lorrilio.nora.Adapters.DoctorsAdapter
import com.lorrilio.nora.Data.Doctor
import com.lorrilio.nora.Data.EndPoints
import com.lorrilio.nora.Data.TestApplication
import com.lorrilio.nora.R
import com.lorrilio.nora.toast
import kotlinx.android.synthetic.main.activity_doctors.*

class Doctors : AppCompatActivity(), DoctorsAdapter.customButtonListener {

    lateinit var adapter: DoctorsAdapter
    // The adapter holds this exact list, so it must be filled in place and never replaced; each
    // getDoctors call appends, so calling it twice would list every doctor twice.
    var doctors: ArrayList<Doctor> = arrayListOf()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctors)



        adapter = DoctorsAdapter(this, doctors)
        adapter.setCustomButtonListner(this)
        dlist.adapter = adapter

        getDoctors()

    }

    override fun onItemClick(id: Int, name: String) {


        // The extras "id" and "doctor" carry the picked doctor's id and name to PrivateChat.
        startActivity(Intent(this,PrivateChat::class.java).putExtra("id",id).putExtra("doctor",name))


    }


    fun getDoctors() {


        progressbar.visibility = View.VISIBLE


        // Each array element must have an int "id" and a string "name". Both the success path and
        // the error path hide the progress bar; the error path also shows a fixed toast.
        val request = JsonArrayRequest(EndPoints.URL_GET_DOCTORS,


                Response.Listener { response ->

                    for (i in 0 until response.length()) {

                        val comp = response.getJSONObject(i)


                        val id = comp.getInt("id")
                        val name = comp.getString("name")

                        val doc = Doctor(id, name)

                        doctors.add(doc)
                    }



                    progressbar.visibility = View.GONE

                    adapter.notifyDataSetChanged()


                },


                Response.ErrorListener { _ ->


                    progressbar.visibility = View.GONE


                    toast("تاكد من الاتصال بالانترنت")
                })

        // If TestApplication.instance is null, the request is never queued and the progress bar
        // stays visible.
        TestApplication.instance?.addToRequestQueue(request)

    }


}
