/*
 * Opens Home for a user saved through PreferencesHelper.loginUser, with Backend started. It checks
 * that the tiles fade from alpha 0 to 1, that each tile and menu entry starts its activity, that
 * the favourites entries pass the "fav" extra, and that the share entry sends a chooser. The local
 * started function clicks a view and returns the next intent Robolectric recorded, so the clicks
 * are checked one at a time, in order.
 */
package com.lorrilio.nora

import android.content.Intent
import android.os.Looper
import android.view.View
import com.lorrilio.nora.Activitys.Chating
import com.lorrilio.nora.Activitys.Doctors
import com.lorrilio.nora.Activitys.FaqActivity
import com.lorrilio.nora.Activitys.HCenter
import com.lorrilio.nora.Activitys.Home
import com.lorrilio.nora.Activitys.ImagesActivity
import com.lorrilio.nora.Activitys.JoinUsActivity
import com.lorrilio.nora.Activitys.NewsActivity
import com.lorrilio.nora.Activitys.Profile
import com.lorrilio.nora.Activitys.Survey
import com.lorrilio.nora.Activitys.VideoActivity
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Home as Login opens it for a signed-in user: the tiles, the guillotine menu and sharing the app. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun tilesAndMenuOpenTheirScreensAndShareSendsTheStoreLink() {
        Backend.start()
        PreferencesHelper(RuntimeEnvironment.getApplication()).loginUser(User("sara", "Sara", "0991234567", "device-token", 7))
        ShadowChoreographer.setPaused(true) // animation frames follow the clock, so the fade can be seen
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        // nextStartedActivity removes the intent from Robolectric's recorded queue, so each call
        // sees only what the click just started; a click that starts nothing gives null and fails
        // on component!!.
        fun started(viewId: Int): Intent {
            home.findViewById<View>(viewId).performClick()
            return shadowOf(home).nextStartedActivity
        }

        val tiles = mapOf(R.id.linNews to NewsActivity::class, R.id.linFaq to FaqActivity::class,
            R.id.linImages to ImagesActivity::class, R.id.linVideos to VideoActivity::class,
            R.id.linCenter to HCenter::class, R.id.linJoin to JoinUsActivity::class,
            R.id.linQuestinair to Survey::class, R.id.linDoctor to Doctors::class, R.id.linChating to Chating::class)
        // Before the clock moves, every tile is still at alpha 0.
        assertTrue(tiles.keys.all { home.findViewById<View>(it).alpha == 0f })
        // Fifteen steps of 100 ms advance the clock 1.5 s, past the 1 s fade, so every tile must
        // have reached alpha 1.
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // 1 s fade, frame by frame
        for ((tile, screen) in tiles) {
            assertEquals(1f, home.findViewById<View>(tile).alpha)
            assertEquals(screen.java.name, started(tile).component!!.className)
        }

        // The menu is taken as the parent of the profile entry; it stays hidden until menu_content
        // is clicked.
        val menu = home.findViewById<View>(R.id.profile).parent as View
        assertFalse(menu.isShown)
        home.findViewById<View>(R.id.menu_content).performClick()
        assertTrue(menu.isShown)
        assertEquals(Profile::class.java.name, started(R.id.profile).component!!.className)
        // Both favourites entries open the normal list screens with the Boolean "fav" extra set to
        // true.
        for ((entry, screen) in mapOf(R.id.favnews to NewsActivity::class, R.id.favfaq to FaqActivity::class)) {
            val intent = started(entry)
            assertEquals(screen.java.name, intent.component!!.className)
            assertTrue(intent.getBooleanExtra("fav", false))
        }

        // Share wraps the send intent in ACTION_CHOOSER; the inner intent's EXTRA_TEXT must
        // contain the Play Store link to this package.
        val chooser = started(R.id.share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.lorrilio.nora"))
    }
}
