/*
 * Drives the app's server-facing screens under Robolectric: login, the join form, survey upload,
 * the doctor list, private chat and group chat. Each test starts Backend, builds an activity
 * through its lifecycle, fills and taps views by id, then checks toasts, the next started
 * activity, the JSON lines Backend logs per request file, and the rows left in the local database.
 * Results produced off the main thread are awaited with waitFor, and database calls go through
 * offMain.
 */
package com.lorrilio.nora

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.lorrilio.nora.Activitys.Chating
import com.lorrilio.nora.Activitys.Doctors
import com.lorrilio.nora.Activitys.Home
import com.lorrilio.nora.Activitys.JoinUsActivity
import com.lorrilio.nora.Activitys.Login
import com.lorrilio.nora.Activitys.PrivateChat
import com.lorrilio.nora.Activitys.Survey
import com.lorrilio.nora.Data.Chat
import com.lorrilio.nora.Data.Chats
import com.lorrilio.nora.Data.Message
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.QTitle
import com.lorrilio.nora.Data.User
import com.lorrilio.nora.Data.UserAnswer
import com.lorrilio.nora.Data.UserAnswerText
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch

/** Jobs 2, 12, 13, 15, 16, 17: the screens that talk to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {

    @Before
    fun startBackend() {
        // Runs before every test, so each test can post to Backend and read its logs.
        Backend.start()
    }

    /**
     * setup runs the activity through create, start and resume, so its views and click listeners
     * exist before a test types or taps.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * Asks the adapter for a fresh row view, so rows can be checked even when the ListView has not
     * laid them out.
     */
    private fun ListView.row(i: Int): View = adapter.getView(i, null, this)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The reset clears any earlier toast, so waitFor returns only after this action raised one.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitFor { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Saves a user with id 5, which the chat tests later expect to see as user_id in what is sent.
     */
    private fun signIn(uname: String) = PreferencesHelper(RuntimeEnvironment.getApplication())
        .loginUser(User(uname, "Huda", "0790000000", "tok-$uname", 5))

    @Test
    fun loginRegistersSavesTheUserAndOpensHome() {
        // The nanoTime suffix keeps the user name unique, so the lookup in users.jsonl finds this
        // run's request and not an earlier one.
        val uname = "huda${System.nanoTime()}"
        val login = start(Login::class.java)
        login.type(R.id.name, "Huda")
        login.type(R.id.user_name, uname)
        // refused by the backend (no phone): toast, no user, the form stays
        assertEquals("تأكد من الاتصال بالانترنت", toastAfter { login.tap(R.id.login) })
        assertFalse(PreferencesHelper(login).isLoggedIn())
        assertFalse(login.isFinishing)

        login.type(R.id.phone, "0790000000")
        // Checking the button with id two is expected to send gender "1", as asserted below.
        login.findViewById<RadioButton>(R.id.two).isChecked = true
        login.tap(R.id.login)
        waitFor { login.isFinishing }
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        val sent = JSONObject(Backend.log("users.jsonl").lines().first { it.contains("\"uname\":\"$uname\"") })
        assertEquals(listOf("1", token), listOf(sent.getString("gender"), sent.getString("remember_token")))
        // The stored user must carry the Firebase token and the id that Backend logged, which ties
        // the saved session to the server's record.
        assertEquals(User(uname, "Huda", "0790000000", token, sent.getInt("id")), PreferencesHelper(login).getUser())
        assertTrue(PreferencesHelper(login).isLoggedIn())
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf("nora", "norachat")))
        assertEquals(Home::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        waitFor { Backend.log("tokens.jsonl").contains(token) }

        // signed in: the next start goes straight to Home
        val again = start(Login::class.java)
        // With a user already saved, Login finishes at once and opens Home without showing its
        // form.
        assertTrue(again.isFinishing)
        assertEquals(Home::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun joinUsPostsTheFormAndOpensHome() {
        val join = start(JoinUsActivity::class.java)
        join.type(R.id.phone, "0791111111")
        toastAfter { join.tap(R.id.join) } // refused: no name
        assertFalse(join.isFinishing)

        join.type(R.id.name, "Rami")
        // Checking the button with id three is expected to send category_id "2".
        join.findViewById<RadioButton>(R.id.three).isChecked = true
        join.tap(R.id.join)
        waitFor { join.isFinishing }
        assertEquals(Home::class.java.name, shadowOf(join).nextStartedActivity.component!!.className)
        val sent = JSONObject(Backend.log("joins.jsonl").lines().last { it.contains("\"Rami\"") })
        assertEquals(listOf("0791111111", "2"), listOf(sent.getString("phone"), sent.getString("category_id")))
    }

    @Test
    fun surveySendsTheStoredAnswersOfAnAnsweredTitle() {
        offMain {
            // The last QTitle argument marks title 7 as answered and title 8 as open. Title 7 gets
            // one choice answer and one text answer, and title 8 gets one choice answer that must
            // not be uploaded with title 7.
            db().qtitleDao().insertAll(QTitle(7, "استبيان", "Done survey", 1))
            db().qtitleDao().insertAll(QTitle(8, "استبيان 2", "Open survey", 0))
            db().useransDao().insertAll(UserAnswer(5, 7, 70, 3))
            db().useranstextDao().insertAll(UserAnswerText(5, 7, 71, "every morning"))
            db().useransDao().insertAll(UserAnswer(5, 8, 80, 1))
        }
        val survey = start(Survey::class.java)
        val list = survey.findViewById<ListView>(R.id.list)
        waitFor { list.adapter?.count == 2 }
        val (done, open) = listOf(list.row(0), list.row(1))
        assertEquals(listOf("استبيان", "استبيان 2"), listOf(done.text(R.id.txtname), open.text(R.id.txtname)))

        // Sending an open title only raises a toast; tapping its name opens the questionnaire with
        // that title's id as a string extra.
        assertEquals("لم تتم الاجابة على الاسئلة", toastAfter { open.findViewById<View>(R.id.send).performClick() })
        open.findViewById<View>(R.id.txtname).performClick()
        val questionnaire = shadowOf(survey).nextStartedActivity
        assertEquals(Questionnair::class.java.name, questionnaire.component!!.className)
        assertEquals("8", questionnaire.getStringExtra("id"))

        // The count 2 covers title 7's choice answer and its text answer. The logged body holds
        // one userans entry, question 70, so title 8's answer for question 80 is left out.
        assertEquals("stored 2 answers", toastAfter { done.findViewById<View>(R.id.send).performClick() })
        val body = JSONObject(Backend.log("answers.jsonl").lines().last { it.contains("every morning") }).getJSONObject("body")
        assertEquals(70, body.getJSONArray("userans").getJSONObject(0).getInt("ques_id"))
        assertEquals(1, body.getJSONArray("userans").length())
        assertEquals("every morning", body.getJSONArray("useranstext").getJSONObject(0).getString("answer_text"))
        // After a successful send, title 7 is removed from the database and from the list, leaving
        // only title 8.
        assertEquals(listOf(8), offMain { db().qtitleDao().getAll().map { it.id } })
        assertEquals(listOf("استبيان 2"), (0 until list.adapter.count).map { list.row(it).text(R.id.txtname) })
    }

    @Test
    fun doctorsListsTheServersDoctorsAndOpensTheirChat() {
        // The expected doctors come from the same JSON file that Backend serves, so the test
        // follows whatever the file holds.
        val expected = JSONArray(File("stubs/backend/doctors.json").readText())
        val doctors = start(Doctors::class.java)
        val list = doctors.findViewById<ListView>(R.id.dlist)
        waitFor { list.adapter.count == expected.length() }
        val names = (0 until expected.length()).map { expected.getJSONObject(it).getString("name") }
        assertEquals(names, (0 until list.adapter.count).map { list.row(it).text(R.id.contries) })

        // Tapping the second row's name opens PrivateChat with that doctor's id and name as
        // extras.
        list.row(1).findViewById<View>(R.id.contries).performClick()
        val chat = shadowOf(doctors).nextStartedActivity
        assertEquals(PrivateChat::class.java.name, chat.component!!.className)
        assertEquals(expected.getJSONObject(1).getInt("id"), chat.getIntExtra("id", -1))
        assertEquals(names[1], chat.getStringExtra("doctor"))
    }

    @Test
    fun privateChatShowsTheDoctorsMessagesAndSendsOne() {
        signIn("chat${System.nanoTime()}")
        offMain {
            db().messDao().insertAll(Message(2, "How are you?", "01/05/2024 10:00", 1))
            // A message for doctor 3 is stored as well, to show that the chat for doctor 2 lists
            // only its own doctor's messages.
            db().messDao().insertAll(Message(3, "Other doctor", "01/05/2024 10:01", 1))
        }
        val chat = start(PrivateChat::class.java, Intent().putExtra("id", 2))
        val list = chat.findViewById<ListView>(R.id.mlist)
        waitFor { list.adapter?.count == 1 }
        assertEquals("How are you?", list.row(0).text(R.id.message))

        chat.type(R.id.txtmessage, "Fine, thanks")
        // the list lays out again while the sent message is still being stored
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        // This thread holds a database transaction open, so the insert of the sent message has to
        // wait until release is counted down.
        val storing = Thread { db().runInTransaction(Runnable { held.countDown(); release.await() }) }.apply { start() }
        held.await()
        chat.tap(R.id.fab)
        waitFor { chat.findViewById<EditText>(R.id.txtmessage).text.isEmpty() }
        // Forces a new layout while the store is still pending, checking that the list keeps
        // working before the message reaches the database.
        list.layout(0, 0, list.width + 1, list.height + 1)
        release.countDown()
        storing.join()
        waitFor { list.adapter.count == 2 }
        assertEquals("Fine, thanks", list.row(1).text(R.id.message))
        assertEquals("", chat.findViewById<EditText>(R.id.txtmessage).text.toString())
        val sent = JSONObject(Backend.log("messages.jsonl").lines().last { it.contains("Fine, thanks") })
        // user_id 5 comes from signIn and doctor_id 2 from the intent extra.
        assertEquals(listOf("2", "5"), listOf(sent.getString("doctor_id"), sent.getString("user_id")))
        // messDao.findById filters by doctor_id, so both the older message and the sent one come
        // back, in that order.
        waitFor { offMain { db().messDao().findById("2") }.map { it.text } == listOf("How are you?", "Fine, thanks") }
    }

    @Test
    fun groupChatShowsStoredMessagesAndSendsOne() {
        // The unique name lets the list tell the signed-in user's rows apart from other users'
        // rows.
        val me = "me${System.nanoTime()}"
        signIn(me)
        offMain {
            db().chatDao().insertAll(Chat("sami", "Hello all", "01/05/2024 09:00", 1))
            db().chatDao().insertAll(Chat(me, "Hi Sami", "01/05/2024 09:01", 0))
        }
        val chat = start(Chating::class.java)
        val list = chat.findViewById<ListView>(R.id.mlist)
        waitFor { list.adapter?.count == 2 }
        assertEquals(listOf("sami: Hello all", "$me: Hi Sami"),
            (0..1).map { list.row(it).let { r -> r.text(R.id.name_read) + ": " + r.text(R.id.message) } })

        chat.type(R.id.txtmessage, "Good morning")
        chat.tap(R.id.fab)
        waitFor { list.adapter.count == 3 }
        assertEquals("Good morning", list.row(2).text(R.id.message))
        // the rows the list draws after the send: own ones end-aligned (message_group), others start-aligned
        waitFor { list.childCount == 3 && list.getChildAt(2).text(R.id.message) == "Good morning" }
        // Row 0 belongs to another user and is start-aligned; rows 1 and 2 belong to the signed-in
        // user and are end-aligned.
        assertEquals(listOf(Gravity.START, Gravity.END, Gravity.END),
            (0..2).map { (list.getChildAt(it) as LinearLayout).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK })
        val sent = JSONObject(Backend.log("group.jsonl").lines().last { it.contains("Good morning") })
        assertEquals(me, sent.getString("user_name"))
        // The stored row must carry the same date that was sent, compared through the DISTINCT
        // summary that getAll returns.
        waitFor { offMain { db().chatDao().getAll() }.any { it == Chats(me, "Good morning", sent.getString("date")) } }
    }

    @Test
    fun chatsToastABackendRefusalAndKeepNothing() {
        signIn("empty${System.nanoTime()}")
        // Doctor 9 has no stored messages, so both chats open with empty lists.
        val doctorChat = start(PrivateChat::class.java, Intent().putExtra("id", 9))
        val group = start(Chating::class.java)
        waitFor { doctorChat.findViewById<ListView>(R.id.mlist).adapter != null && group.findViewById<ListView>(R.id.mlist).adapter != null }
        // an empty message is refused by the backend (422)
        assertEquals("الرجاء التاكد من الاتصال بالانترنت", toastAfter { doctorChat.tap(R.id.fab) })
        assertEquals("تاكد من الاتصال بالانترنت", toastAfter { group.tap(R.id.fab) })
        // A refused send adds nothing to either list.
        assertEquals(0, doctorChat.findViewById<ListView>(R.id.mlist).adapter.count)
        assertEquals(0, group.findViewById<ListView>(R.id.mlist).adapter.count)
    }
}
