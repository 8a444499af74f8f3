package com.lorrilio.nora

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.lorrilio.nora.Activitys.Details
import com.lorrilio.nora.Activitys.Home
import com.lorrilio.nora.Activitys.NewsActivity
import com.lorrilio.nora.Activitys.PrivateChat
import com.lorrilio.nora.Data.MyFirebaseInstanceIDService
import com.lorrilio.nora.Data.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pushes delivered as the host does: onMessageReceived on the service Robolectric creates from the manifest. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    private val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(mapOf(*data)))

    /** The shown notification (all share id 0) and the intent it opens, once it opens [screen]. */
    private fun shown(screen: Class<*>): Pair<Notification, Intent> {
        var shown: Pair<Notification, Intent>? = null
        waitFor {
            shown = notifications.allNotifications.singleOrNull()?.let { it to shadowOf(it.contentIntent).savedIntent }
                ?.takeIf { it.second.component?.className == screen.name }
            shown != null
        }
        return shown!!
    }

    @Test
    fun pushesStoreTheirRowsAndNotificationsOpenTheRightScreen() {
        push("type" to "Posts", "title" to "خبر", "title_en" to "News", "body" to "نص", "body_en" to "Text",
            "dat" to "2019-03-01", "image" to "a.jpg")
        val details = shown(Details::class.java).second
        val news = offMain { db().newsDao().getAll() }.single()
        assertEquals("http://media.example/public/images/a.jpg", news.img_url)
        assertEquals(news.id.toString(), details.getStringExtra("id"))

        push("type" to "Hcenters", "id" to "3", "name" to "مستشفى", "name_en" to "Hospital", "des" to "شارع",
            "des_en" to "Street", "phone" to "0912", "lat" to "32.8", "lng" to "13.1", "type_id" to "2")
        waitFor { offMain { db().centerDao().getAll() }.singleOrNull()?.let { it.id == 3 && it.ename == "Hospital" && it.type == 2 } == true }

        push("type" to "message", "id" to "7", "message" to "Hello", "date" to "2019-03-01 10:00")
        assertEquals(7, shown(PrivateChat::class.java).second.getIntExtra("id", 0))
        waitFor { offMain { db().messDao().findById("7") }.singleOrNull()?.text == "Hello" }
        // A second doctor's message must open that doctor's chat, not the first one's.
        push("type" to "message", "id" to "9", "message" to "Hi", "date" to "2019-03-01 10:05")
        assertEquals(9, shown(PrivateChat::class.java).second.getIntExtra("id", 0))

        push("type" to "qtitle", "id" to "5", "name" to "استبيان", "name_en" to "Survey")
        push("type" to "ques", "id" to "11", "tid" to "5", "ques" to "سؤال", "ques_en" to "Question", "count" to "3", "type_id" to "2")
        assertEquals("5", shown(Questionnair::class.java).second.getStringExtra("id"))
        assertEquals(2, offMain { db().quesDao().findByTitle("5") }.single().answer_type)

        push("type" to "Photos", "image" to "p.png", "image_en" to "p_en.png")
        // Home opens from it even when no one has signed in yet
        Robolectric.buildActivity(Home::class.java, shown(Home::class.java).second).setup()

        push()
        val plain = shown(NewsActivity::class.java).first
        assertEquals("{}", plain.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())
    }

    @Test
    fun deviceTokenIsPostedToData() {
        Backend.start()
        Robolectric.setupService(MyFirebaseInstanceIDService::class.java).getData("device-token-20")
        waitFor { Backend.log("tokens.jsonl").contains("device-token-20") }

        // the platform issuing a new token starts the service, which posts that token
        Robolectric.buildService(MyFirebaseInstanceIDService::class.java, Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1)
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        waitFor { Backend.log("tokens.jsonl").lines().any { it.contains(token) && it.contains("\"remember_token\"") } }
    }
}
