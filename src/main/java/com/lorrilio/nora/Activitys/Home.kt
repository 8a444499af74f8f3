/*
 * Home screen with a grid of tiles, each opening one section with a card transition, plus a
 * slide-down menu for the profile, favourites and sharing the app. onCreate does all the work in a
 * fixed order. It sets up the toolbar, adds the menu to root and wires it to the toolbar, then
 * finds the menu's text views. Next it binds the tile listeners and fades each tile in, and last
 * it binds the menu items. The favourite entries reuse the news and FAQ screens with a "fav" extra
 * set to true.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.lorrilio.nora.R
import com.yalantis.guillotine.animation.GuillotineAnimation
import kotlinx.android.synthetic.main.activity_home.*
import spencerstudios.com.bungeelib.Bungee

class Home : AppCompatActivity() {
    /**
     * Delay in milliseconds, passed to the menu animation as its start delay.
     */
    private val RIPPLE_DURATION: Long = 2000


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        setSupportActionBar(toolbar)
        // Clears the default title; the !! relies on the toolbar having been set as the action bar
        // on the line before.
        supportActionBar!!.title = null

        // The menu is inflated with no parent and then added to root by hand, so it sits over the
        // screen content.
        val guillotineMenu = LayoutInflater.from(this).inflate(R.layout.menu, null)
        root.addView(guillotineMenu)

        val contentHamburger = guillotineMenu.findViewById<View>(R.id.menu_button)
        val content = findViewById<ImageView>(R.id.menu_content)


        // The menu starts closed and moves the toolbar with it. The builder pairs menu_button
        // inside the menu with menu_content on the screen.
        val guillotineAnimation = GuillotineAnimation.GuillotineBuilder(
                guillotineMenu, contentHamburger, content)
                .setStartDelay(RIPPLE_DURATION)
                .setActionBarViewForAnimation(toolbar)
                .setClosedOnStart(true)
                .build()


        // These views live inside the inflated menu, so they are looked up on guillotineMenu and
        // not through the synthetic imports used for the tiles.
        val profile: TextView = guillotineMenu.findViewById<TextView>(R.id.profile)
        val favnews: TextView = guillotineMenu.findViewById<TextView>(R.id.favnews)
        val favfaq: TextView = guillotineMenu.findViewById<TextView>(R.id.favfaq)
        val share: TextView = guillotineMenu.findViewById<TextView>(R.id.share)








        // Each tile starts its screen and then calls Bungee.card right after startActivity, so the
        // card transition applies to that launch.
        linNews.setOnClickListener {

            startActivity(Intent(this, NewsActivity::class.java))
            Bungee.card(this)


        }

        linFaq.setOnClickListener {



            startActivity(Intent(this, FaqActivity::class.java))
            Bungee.card(this)


        }


        linImages.setOnClickListener {

            startActivity(Intent(this, ImagesActivity::class.java))
            Bungee.card(this)


        }

        linVideos.setOnClickListener {

            startActivity(Intent(this, VideoActivity::class.java))
            Bungee.card(this)


        }



        linCenter.setOnClickListener {

            startActivity(Intent(this, HCenter::class.java))
            Bungee.card(this)


        }


        linJoin.setOnClickListener {


            startActivity(Intent(this, JoinUsActivity::class.java))
            Bungee.card(this)


        }


        linQuestinair.setOnClickListener {


            startActivity(Intent(this, Survey::class.java))
            Bungee.card(this)


        }



        linDoctor.setOnClickListener {

            startActivity(Intent(this, Doctors::class.java))
            Bungee.card(this)


        }



        linChating.setOnClickListener {

            startActivity(Intent(this, Chating::class.java))
            Bungee.card(this)


        }



        // Every tile fades in over 1000 ms as the screen is created; all the animations start
        // together with no delay.
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linNews))

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linFaq))

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linImages))

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linVideos))

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linNews))

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linCenter))



        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linJoin))


        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linQuestinair))






        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linDoctor))

        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById<LinearLayout>(R.id.linChating))




        profile.setOnClickListener {


            // The profile opens without the card transition the tiles use.
            startActivity(Intent(this, Profile::class.java))


        }


        share.setOnClickListener {


            // The store link is built from this app's package name, so it follows whichever
            // package the build uses.
            val url = "https://play.google.com/store/apps/details?id=" + packageName

            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            // The shared text is a newline, the link, then another newline; the app name goes in
            // the subject.
            var sAux = "\n"

            sAux = sAux + url + "\n"


            i.putExtra(Intent.EXTRA_TEXT, sAux)
            startActivity(Intent.createChooser(i, "choose one"))


        }




        favnews.setOnClickListener {

            // FaqActivity reads this "fav" extra to load only favourites; NewsActivity is sent the
            // same extra.
            startActivity(Intent(this, NewsActivity::class.java).putExtra("fav", true))

        }

        favfaq.setOnClickListener {

            startActivity(Intent(this, FaqActivity::class.java).putExtra("fav", true))

        }










    }




}
