/*
 * Drives the news and FAQ screens under Robolectric, using rows put into the app database, and
 * checks list order, the launches of Details and QuesAns, and that each heart click flips the
 * row's fav column. Each test first stores a LANG preference and inserts rows through the DAOs
 * inside offMain. It then starts activities with start, reads rows through rows, and uses waitFor
 * until the database or adapter shows the expected change. The newest row's id is read from
 * getAll()[0] before any screen opens, so later asserts can match the extra sent to the
 * single-item screen and look that row up again.
 */
package com.lorrilio.nora

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lorrilio.nora.Activitys.Details
import com.lorrilio.nora.Activitys.FaqActivity
import com.lorrilio.nora.Activitys.NewsActivity
import com.lorrilio.nora.Activitys.QuesAns
import com.lorrilio.nora.Data.Faq
import com.lorrilio.nora.Data.News
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** News and FAQ: the lists (all and favourites), their rows' hearts, and the single-item screens. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {

    /**
     * Writes LANG into the default shared preferences with commit, so the value is stored before
     * the next activity starts and reads it; here "en" selects the English fields and "ar" the
     * Arabic ones.
     */
    private fun lang(value: String) = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString("LANG", value).commit()

    /**
     * Builds an explicit Intent for A and runs it through Robolectric's setup(), which creates,
     * starts and resumes the activity. A Boolean extra keeps its type, so ("fav" to true) can be
     * read with getBooleanExtra; any other value goes in as its toString().
     */
    private inline fun <reified A : Activity> start(vararg extras: Pair<String, Any>): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), A::class.java)
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Waits for the list to load and returns its rows as the adapter builds them. */
    private fun rows(activity: Activity, listId: Int): List<View> {
        val list = activity.findViewById<ListView>(listId)
        waitFor { list.adapter != null }
        // getView gets a null convertView, so each call builds a new row view; clicks on that
        // view's hearts still reach the adapter's listeners, as the tests below rely on.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    /**
     * Returns a child TextView's text as a String; an id missing from this view makes the call
     * throw.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun newsListsNewestFirstOpensDetailsAndHeartTogglesFavourites() {
        lang("en")
        offMain {
            // The second insert is expected to come first from getAll, so "new" leads the list
            // below.
            db().newsDao().insert(News("ت1", "old", "ن1", "old body", "http://media.example/public/images/a.jpg", "2019-01-01", 0))
            db().newsDao().insert(News("ت2", "new", "ن2", "new body", "http://media.example/public/images/b.jpg", "2019-02-02", 0))
        }
        // getAll()[0] is the row inserted last, as the list order below asserts; the list's item
        // click must pass on its id.
        val newest = offMain { db().newsDao().getAll()[0].id }
        val news = start<NewsActivity>()
        // Asserts the title order and keeps the first row (the "new" item) for the click and heart
        // steps.
        val row = rows(news, R.id.newslist).also { r -> assertEquals(listOf("new", "old"), r.map { it.text(R.id.title) }) }[0]
        assertEquals(listOf("new body", "2019-02-02"), listOf(row.text(R.id.content), row.text(R.id.date)))

        val list = news.findViewById<ListView>(R.id.newslist)
        // performItemClick at position 0 with id 0 fires the list's item listener; the started
        // intent must name Details and carry the row's id as a String extra.
        list.performItemClick(row, 0, 0)
        val opened = shadowOf(news).nextStartedActivity
        assertEquals(Details::class.java.name, opened.component!!.className)
        assertEquals(newest.toString(), opened.getStringExtra("id"))

        // The same heart view is clicked three times: on (fav 1), off (fav 0), then on again. Each
        // write is awaited in the database before the next click, so each click starts from the
        // state the previous one stored.
        row.findViewById<View>(R.id.favIcon).performClick()
        waitFor { offMain { db().newsDao().findById(newest.toString()).fav } == 1 }
        // A second NewsActivity, started with the Boolean "fav" extra, lists only the favourited
        // row.
        assertEquals(listOf("new"), rows(start<NewsActivity>("fav" to true), R.id.newslist).map { it.text(R.id.title) })

        row.findViewById<View>(R.id.favIcon).performClick()
        waitFor { offMain { db().newsDao().findById(newest.toString()).fav } == 0 }

        // un-favouriting on the favourites screen drops the row from that screen
        row.findViewById<View>(R.id.favIcon).performClick()
        waitFor { offMain { db().newsDao().findById(newest.toString()).fav } == 1 }
        val favs = start<NewsActivity>("fav" to true)
        // rows(favs) builds row 0 from the favourites screen's own adapter, so its heart listener
        // acts on that screen's list.
        rows(favs, R.id.newslist)[0].findViewById<View>(R.id.favIcon).performClick()
        waitFor { favs.findViewById<ListView>(R.id.newslist).adapter.count == 0 }
    }

    @Test
    fun detailsShowsTheRowInLangAndHeartTogglesFav() {
        // With LANG "ar", Details must show the Arabic title and text (the first and third News
        // fields), not the English ones.
        lang("ar")
        offMain { db().newsDao().insert(News("عنوان", "title", "نص", "text", "http://media.example/public/images/a.jpg", "2019-03-03", 0)) }
        val id = offMain { db().newsDao().getAll()[0].id }.toString()
        val details = start<Details>("id" to id)
        // The test waits until the title view is filled before reading; root is the decor view, so
        // text() can search the whole window.
        waitFor { details.findViewById<TextView>(R.id.txtTitle).text.isNotEmpty() }
        val root = details.window.decorView
        assertEquals(listOf("عنوان", "نص", "2019-03-03"), listOf(root.text(R.id.txtTitle), root.text(R.id.txtContent), root.text(R.id.txtDate)))
        // Details' own heart (R.id.fav) writes fav 1 for the id the screen was started with.
        details.findViewById<View>(R.id.fav).performClick()
        waitFor { offMain { db().newsDao().findById(id).fav } == 1 }
    }

    @Test
    fun faqListsAndFavouritesOpenQuesAnsAndHeartTogglesFav() {
        lang("en")
        offMain {
            // Each Faq is inserted with its own insertAll call; the second insert is expected to
            // head the list.
            db().faqDao().insertAll(Faq("س1", "first?", "ج1", "first.", 0))
            db().faqDao().insertAll(Faq("س2", "second?", "ج2", "second.", 0))
        }
        val newest = offMain { db().faqDao().getAll()[0].id }.toString()
        val faq = start<FaqActivity>()
        val row = rows(faq, R.id.faqlist).also { r -> assertEquals(listOf("second?", "first?"), r.map { it.text(R.id.ques) }) }[0]
        assertEquals("second.", row.text(R.id.answer))

        // As with news, the item click must open QuesAns with the newest FAQ's id as a String
        // extra.
        faq.findViewById<ListView>(R.id.faqlist).performItemClick(row, 0, 0)
        val opened = shadowOf(faq).nextStartedActivity
        assertEquals(QuesAns::class.java.name, opened.component!!.className)
        assertEquals(newest, opened.getStringExtra("id"))

        // FAQ rows use R.id.fav for the heart, where news rows use R.id.favIcon.
        row.findViewById<View>(R.id.fav).performClick()
        waitFor { offMain { db().faqDao().findById(newest).fav } == 1 }
        assertEquals(listOf("second?"), rows(start<FaqActivity>("fav" to true), R.id.faqlist).map { it.text(R.id.ques) })

        row.findViewById<View>(R.id.fav).performClick()
        waitFor { offMain { db().faqDao().findById(newest).fav } == 0 }

        // Re-favourites the row so the favourites screen has exactly one row, then unfavourites it
        // from there and waits until that adapter is empty.
        row.findViewById<View>(R.id.fav).performClick()
        waitFor { offMain { db().faqDao().findById(newest).fav } == 1 }
        val favs = start<FaqActivity>("fav" to true)
        rows(favs, R.id.faqlist)[0].findViewById<View>(R.id.fav).performClick()
        waitFor { favs.findViewById<ListView>(R.id.faqlist).adapter.count == 0 }
    }

    @Test
    fun quesAnsShowsQuestionAndAnswerInLangAndHeartTogglesFav() {
        // QuesAns in English must show the second and fourth Faq fields; its heart updates the row
        // matching the id extra.
        lang("en")
        offMain { db().faqDao().insertAll(Faq("سؤال", "question?", "جواب", "answer.", 0)) }
        val id = offMain { db().faqDao().getAll()[0].id }.toString()
        val quesAns = start<QuesAns>("id" to id)
        waitFor { quesAns.findViewById<TextView>(R.id.question).text.isNotEmpty() }
        val root = quesAns.window.decorView
        assertEquals(listOf("question?", "answer."), listOf(root.text(R.id.question), root.text(R.id.answer)))
        quesAns.findViewById<View>(R.id.fav).performClick()
        waitFor { offMain { db().faqDao().findById(id).fav } == 1 }
    }
}
