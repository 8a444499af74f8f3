/*
 * Shows one news item, looked up by its string id in the local database. The LANG preference,
 * defaulting to "ar", picks the Arabic or English title and content. Loading runs on a background
 * thread, and every view update is posted back to the UI thread. There the favourite icon is drawn
 * from the stored flag, and a click handler toggles that flag. The share button sends the
 * displayed title and content as plain text through a chooser.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import com.lorrilio.nora.Data.News
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_details.*

class Details : AppCompatActivity() {
    // Set on a background thread; the favourite handler reads it to decide which way to toggle.
    lateinit var news :News
    lateinit var id:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        AsyncTask.execute {
            id = intent.getStringExtra("id")
            news = getDatabaseHandler().newsDao().findById(id)
            var title:String? = null
            var content :String? = null
            var lang = PreferenceManager.getDefaultSharedPreferences(this@Details).getString("LANG","ar")
            // Only an exact "ar" selects the Arabic fields; any other value, such as "en", uses
            // etitle and econtent.
            if (lang.contentEquals("ar")){title = news.title;content=news.content}
            else{title = news.etitle;content=news.econtent}
                this.runOnUiThread {
                txtTitle.text = title
                txtContent.text = content
                txtDate.text = news.date
                Picasso.with(this).load(news.img_url).into(image)
                // The toggle below treats 1 as a favourite and 0 as not.
                if (news.fav == 1){
                    fav.setImageResource(R.drawable.ic_favorite_click)
                }else{
                    fav.setImageResource(R.drawable.ic_favorite)
                }
                fav.setOnClickListener {
                    var f :Int
                    // A stored 0 becomes 1 with the filled icon; any other value becomes 0.
                    if (news.fav == 0){
                        f = 1
                        fav.setImageResource(R.drawable.ic_favorite_click)
                    }else{
                        f = 0
                        fav.setImageResource(R.drawable.ic_favorite)
                    }
                    AsyncTask.execute {
                  // The flag is written as a string, then news is reloaded so the next click
                  // toggles from the stored value.
                  getDatabaseHandler().newsDao().update(id,f.toString())
                  news = getDatabaseHandler().newsDao().findById(id)
                    }
                }
            }

        }
    // Registered at once on the main thread, so it shares whatever text is on screen when tapped,
    // which may be the layout's starting text if loading has not finished.
    share.setOnClickListener {
        var data = txtTitle.text.toString()+"\n"+txtContent.text.toString()
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, data)
        startActivity(Intent.createChooser(sharingIntent, ""))
    }
    }
}
