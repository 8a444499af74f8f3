/*
 * Lists FAQ entries from the local database, either all of them or only favourites, and lets the
 * user star or share each one. Loading runs on a background thread. Only the UI-thread block that
 * follows creates the adapter, so the adapter exists only after the first load finishes. A star
 * tap writes the new flag, reloads the list the same way and refills the list the adapter holds.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.lorrilio.nora.Adapters.FaqsAdapter
import com.lorrilio.nora.Data.Faq
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import kotlinx.android.synthetic.main.activity_faq.*

class FaqActivity : AppCompatActivity(), FaqsAdapter.customButtonListener {


    lateinit var adapter: FaqsAdapter
    var items: ArrayList<Faq> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)







        // Database reads stay off the main thread; the adapter is built in runOnUiThread only
        // after items has been assigned, so it wraps the loaded list.
        AsyncTask.execute {


            items = loadItems()

            runOnUiThread {


                adapter = FaqsAdapter(this@FaqActivity, items)
                adapter.setCustomButtonListner(this)
                faqlist.adapter = adapter
                faqlist.setOnItemClickListener { _, _, position, _ ->
                    var id = items[position].id.toString()
                    // The FAQ id is sent to QuesAns as a string extra, not an int.
                    startActivity(Intent(this, QuesAns::class.java).putExtra("id", id))
                }


            }



        }





    }

    // The cast throws unless the DAO returns an ArrayList. The "fav" extra selects
    // favourites only.
    private fun loadItems() = (if (intent.getBooleanExtra("fav", false)) getDatabaseHandler().faqDao().getFav()
            else getDatabaseHandler().faqDao().getAll()) as ArrayList<Faq>

    override fun onFavClick(position: Int, fav: Int) {

        var f = 0

        // Toggles the flag: 0 becomes 1 and any other value becomes 0, so fav=1 gives f=0.
        if (fav == 0) f = 1


        AsyncTask.execute {

            getDatabaseHandler().faqDao().update(position.toString(), f.toString())


            // The list is read again as onCreate read it, and the shown list takes it in place.
            val fresh = loadItems()

            this@FaqActivity.runOnUiThread {
                // Clearing and refilling keeps the list object the adapter was built with, so
                // notifyDataSetChanged picks up the new rows.
                items.clear()
                items.addAll(fresh)
                adapter.notifyDataSetChanged()
            }

        }

    }

    override fun onShareClick(ques: String, answer: String) {

        val data = ques + "\n" + answer

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, data)
        // The question and answer go out as one plain-text message, joined by a newline, through a
        // chooser with a blank title.
        startActivity(Intent.createChooser(sharingIntent, " "))


    }


}
