/*
 * Shows one stored FAQ entry, picked by the string extra "id", in Arabic or English according to
 * the "LANG" preference, which Splash writes and which defaults to "ar". It also lets the user
 * share the entry or toggle its favourite flag. The entry is read on a background thread, and the
 * views and click listeners are set afterwards on the UI thread. onFavClick swaps the icon at
 * once, then writes the new flag and reloads faq in the background.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import com.lorrilio.nora.Data.Faq
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import kotlinx.android.synthetic.main.activity_ques_ans.*

class QuesAns : AppCompatActivity() {

    lateinit var  id :String
    lateinit var  faq: Faq
    var ans : String? = null
    var ques : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ques_ans)


        AsyncTask.execute {

            id = intent.getStringExtra("id")
            faq = getDatabaseHandler().faqDao().findById(id)






            // Any stored value other than "ar" selects the English fields eques and eanswer.
            val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LANG","ar")

            if(lang.contentEquals("ar"))
            {

                ques = faq.ques
                ans = faq.answer


            }else{

                ques = faq.eques
                ans = faq.eanswer

            }


            runOnUiThread {


                question.text =ques
                answer.text = ans


                val fa = faq.fav
                // A flag of 0 shows the plain icon, and any other value shows the clicked icon.
                if(fa == 0)
                {

                    fav.setImageResource(R.drawable.ic_favorite)

                }else{

                    fav.setImageResource(R.drawable.ic_favorite_click)

                }

                // ques and ans were assigned on the background thread before this block was
                // posted, so they hold the chosen language's text here.
                share.setOnClickListener { view ->
                    onShareClick(ques!!,ans!!)
                }

                // The flag is passed from faq at click time. onFavClick reloads faq after each
                // update, so later clicks toggle from the stored value.
                fav.setOnClickListener {view ->
                    onFavClick(id, faq.fav)
                }


            }


        }


    }



    fun onFavClick(position:String, fa: Int )
    {



        // The flag is inverted: 0 gives 1 and the clicked icon, while 1, or any non-zero value,
        // gives 0 and the plain icon.
        var f = 0

        if(fa == 0)
        {
            f = 1
            fav.setImageResource(R.drawable.ic_favorite_click)
        }else{

            f = 0
            fav.setImageResource(R.drawable.ic_favorite)

        }



        AsyncTask.execute {

            // The update uses the id field rather than the position parameter, and it passes the
            // flag as a string.
            getDatabaseHandler().faqDao().update(id, f.toString())

            // get the update object
            faq = getDatabaseHandler().faqDao().findById(id)

        }


    }

    fun onShareClick(ques:String,answer: String)
    {
        // The question and the answer are joined by a line break into one plain-text share.
        val data = ques +"\n"+answer
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, data)
        startActivity(Intent.createChooser(sharingIntent, " "))
    }
}
