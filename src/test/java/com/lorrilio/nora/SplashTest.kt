package com.lorrilio.nora

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import com.lorrilio.nora.Activitys.Login
import com.lorrilio.nora.Activitys.Splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Starts the app as its host does: the launcher activity of the manifest, with the backend stand-in running. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun launcherChoosesEnglishStoresLangAndOpensLogin() {
        Backend.start()
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(Splash::class.java.name, launcher)

        val splash = Robolectric.buildActivity(Splash::class.java, launch).setup().get()
        splash.findViewById<View>(R.id.eng).performClick()

        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(splash).getString("LANG", null))
        assertEquals(Locale("en"), Locale.getDefault())
        assertTrue(splash.isFinishing)
        assertEquals(Login::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
