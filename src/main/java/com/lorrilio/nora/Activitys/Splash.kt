/*
 * Language picker shown at startup. It fades in the select view with R.anim.alpha. Each of the two
 * buttons sets the app locale, stores "ar" or "en" under the "LANG" preference and then replaces
 * this screen with Login. The stored value is what QuesAns reads to choose which language's text
 * to show.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils
import com.lorrilio.nora.R
import kotlinx.android.synthetic.main.activity_splash.*
import java.util.Locale

class Splash : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)


        initView()
    }

    fun initView() {

        val anim = AnimationUtils.loadAnimation(this, R.anim.alpha)

        // The animation is reset so it starts again from its first frame.
        anim.reset()

        select.clearAnimation()
        select.startAnimation(anim)

        arb.setOnClickListener {



                val locale = Locale("ar")
                setLocale(locale)

                // commit writes synchronously, so the choice is saved before Login opens.
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit()
                    .putString("LANG", "ar")
                    .commit()

                // After finish, Back from Login does not return to this picker.
                finish()
                startActivity(
                    Intent(this, Login::class.java)
                )


        }

        eng.setOnClickListener {


                val locale = Locale("en")
                setLocale(locale)

                // Same as the Arabic branch apart from the locale and the stored value.
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit()
                    .putString("LANG", "en")
                    .commit()

                finish()
                startActivity(
                    Intent(this, Login::class.java)
                )


        }

    }

    /**
     * This sets the JVM default locale and the resource configuration. Before N, the resources are
     * updated in place with updateConfiguration; from N on, the application's resources are.
     */
    fun setLocale(locale: Locale) {
        // This changes the process-wide default too, which affects locale-sensitive formatting
        // such as the SimpleDateFormat in PrivateChat.
        Locale.setDefault(locale)
        // The configuration object is changed in place and then passed back to
        // updateConfiguration.
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        configuration.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applicationContext.resources.updateConfiguration(configuration, displayMetrics)
        } else {
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }
}
