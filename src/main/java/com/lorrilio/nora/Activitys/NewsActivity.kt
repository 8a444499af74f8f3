/*
 * Lists News rows from the database: only favourites when the "fav" extra is true, otherwise all
 * rows. Rows are read on a background thread, and the adapter is attached on the UI thread.
 * Tapping a row opens Details with that row's id. The adapter calls back onFavClick, which flips a
 * favourite flag and reloads the list, and onShareClick, which sends title and body as plain text.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.lorrilio.nora.Adapters.NewsAdapter
import com.lorrilio.nora.Data.News
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler

class NewsActivity : AppCompatActivity(), NewsAdapter.customButtonListener {

    lateinit var adapter: NewsAdapter

    /**
     * onCreate replaces this list once, before the adapter exists. After that, the adapter and the
     * item click handler share the same instance, which is why onFavClick refills it in place
     * rather than reassigning it.
     */
    var items = ArrayList<News>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        AsyncTask.execute {

            items = loadItems()

            runOnUiThread {
                adapter = NewsAdapter(this, items)

                adapter.setCustomButtonListner(this)
                findViewById<ListView>(R.id.newslist).adapter = adapter
                findViewById<ListView>(R.id.newslist)
                        .onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                        // The id travels as a String extra, not an Int.
                        val id = items[i].id.toString()
                        startActivity(Intent(this@NewsActivity, Details::class.java).putExtra("id", id))
                    }
                }
            }
        }
    }

    /**
     * The DAO result is cast to ArrayList, and the "fav" extra defaults to false, which gives
     * every row.
     */
    private fun loadItems() = (if (intent.getBooleanExtra("fav", false)) getDatabaseHandler().newsDao().getFav()
            else getDatabaseHandler().newsDao().getAll()) as ArrayList<News>

    /**
     * fav is the current flag: 0 becomes 1 and any other value becomes 0. position is passed to
     * update as the row key.
     */
    override fun onFavClick(position: Int, fav: Int) {
            val f = if (fav == 0) 1 else 0
            AsyncTask.execute {
                getDatabaseHandler().newsDao()
                        .update(position.toString(), f.toString())

                // The list is read again as onCreate read it, and the shown list takes it in place.
                val fresh = loadItems()

                runOnUiThread {
                    items.clear()
                    items.addAll(fresh)
                    adapter.notifyDataSetChanged()
                }
            }
    }

    override fun onShareClick(tit: String, body: String) {

        val data = tit + "\n" + body
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, data)
        // The chooser title is a single space.
        startActivity(Intent.createChooser(sharingIntent, " "))
    }
}
