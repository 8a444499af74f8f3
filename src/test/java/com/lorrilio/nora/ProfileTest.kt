package com.lorrilio.nora

import android.widget.EditText
import com.lorrilio.nora.Activitys.Profile
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun showsSavedUserAndSaveStoresEditsKeepingTheRestAndCloses() {
        Backend.start()
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper(context).loginUser(User("sam", "Sam Smith", "0599000000", "tok-1", 42))

        val profile = Robolectric.buildActivity(Profile::class.java).setup().get()
        val userName = profile.findViewById<EditText>(R.id.user_name)
        val phone = profile.findViewById<EditText>(R.id.phone)
        assertEquals(listOf("sam", "0599000000"), listOf(userName.text.toString(), phone.text.toString()))

        userName.setText("samuel")
        phone.setText("0598111111")
        profile.findViewById<android.view.View>(R.id.save).performClick()

        assertTrue(profile.isFinishing)
        assertEquals(User("samuel", "Sam Smith", "0598111111", "tok-1", 42), PreferencesHelper(context).getUser())
    }
}
