/*
 * Checks the DAO queries the screens depend on, directly against the app's Room database through
 * db(), with each call wrapped in offMain. The news and FAQ tests insert two rows each and expect
 * getAll to return the newest first with ids one apart, findById to take the id as a String, and
 * update(id, "1"/"0") to move a row into and out of getFav. The lookup test fills centres,
 * questions, answers, messages and centre-ways with rows under several keys, and checks that each
 * finder returns only the rows of its key, in insertion order. The last test checks that
 * QTitle.update sets the answered flag and that a chat row repeated in full comes back once.
 */
package com.lorrilio.nora

import com.lorrilio.nora.Data.Answer
import com.lorrilio.nora.Data.Center
import com.lorrilio.nora.Data.CenterWay
import com.lorrilio.nora.Data.Chat
import com.lorrilio.nora.Data.Chats
import com.lorrilio.nora.Data.Faq
import com.lorrilio.nora.Data.Message
import com.lorrilio.nora.Data.News
import com.lorrilio.nora.Data.QTitle
import com.lorrilio.nora.Data.Ques
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the screens rest on, through the DAOs of the app's own Room database (as TestApplication
 * opened it), with rows built as MyFirebaseMessagingService builds them.
 */
@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {

    @Test
    fun newsComeNewestFirstAndUpdateTogglesFavourite() {
        // The rows are built without an id, yet they are compared with the read-back rows below;
        // that comparison holds only if the generated id is left out of equality.
        val old = News("خبر 1", "News 1", "نص 1", "Text 1", "http://media.example/public/images/1.jpg", "2024-01-01", 0)
        val new = News("خبر 2", "News 2", "نص 2", "Text 2", "http://media.example/public/images/2.jpg", "2024-01-02", 0)
        offMain { db().newsDao().insert(old); db().newsDao().insert(new) }

        val all = offMain { db().newsDao().getAll() }
        assertEquals(listOf(new, old), all)
        // Consecutive inserts get consecutive ids, e.g. old 1 and new 2, and getAll puts the
        // higher id first.
        assertEquals(all[1].id + 1, all[0].id)
        val oldId = all[1].id.toString()
        assertEquals(old, offMain { db().newsDao().findById(oldId) })

        // update takes the id and the new fav value as Strings; "1" marks a favourite, "0" clears
        // it, and getFav lists only rows with fav 1.
        offMain { db().newsDao().update(oldId, "1") }
        // getFav must return the copy with fav = 1, so fav is part of equality even though the id
        // is not.
        assertEquals(listOf(old.copy(fav = 1)), offMain { db().newsDao().getFav() })
        assertEquals(1, offMain { db().newsDao().findById(oldId) }.fav)
        offMain { db().newsDao().update(oldId, "0") }
        assertEquals(emptyList<News>(), offMain { db().newsDao().getFav() })
    }

    @Test
    fun faqsComeNewestFirstAndUpdateTogglesFavourite() {
        val old = Faq("سؤال 1", "Question 1", "جواب 1", "Answer 1", 0)
        val new = Faq("سؤال 2", "Question 2", "جواب 2", "Answer 2", 0)
        offMain { db().faqDao().insertAll(old); db().faqDao().insertAll(new) }

        val all = offMain { db().faqDao().getAll() }
        assertEquals(listOf(new, old), all)
        val newId = all[0].id.toString()
        assertEquals(new, offMain { db().faqDao().findById(newId) })

        offMain { db().faqDao().update(newId, "1") }
        assertEquals(listOf(new.copy(fav = 1)), offMain { db().faqDao().getFav() })
        offMain { db().faqDao().update(newId, "0") }
        assertEquals(emptyList<Faq>(), offMain { db().faqDao().getFav() })
    }

    @Test
    fun lookupsSelectOnlyTheRowsOfTheirKey() {
        // The last Center field is the type that findByType matches, here 0, 1 and 2; the query
        // takes it as a String, so "1" selects only the centre.
        val hospital = Center(1, "مستشفى", "Hospital", "عنوان", "Address", "111", "24.1", "46.1", 0)
        val centre = Center(2, "مركز", "Centre", "عنوان 2", "Address 2", "222", "24.2", "46.2", 1)
        val clinic = Center(3, "عيادة", "Clinic", "عنوان 3", "Address 3", "333", "24.3", "46.3", 2)
        // The second Ques field is the key findByTitle matches: q1 and q2 share 1, q3 has 2.
        val q1 = Ques(10, 1, "س1", "Q1", 0, 2)
        val q2 = Ques(11, 1, "س2", "Q2", 4, 1)
        val q3 = Ques(12, 2, "س3", "Q3", 2, 3)
        // The second Answer field is the question id: a1 and a2 belong to q1 (10), a3 to q2 (11).
        val a1 = Answer(100, 10, "نعم", "Yes")
        val a2 = Answer(101, 10, "لا", "No")
        val a3 = Answer(102, 11, "ربما", "Maybe")
        // again7 repeats key 7 with other text and date; findById("7") must return both key-7
        // messages in insertion order and leave out key 8.
        val toDoctor7 = Message(7, "hello 7", "2024-01-01", 1)
        val toDoctor8 = Message(8, "hello 8", "2024-01-01", 1)
        val again7 = Message(7, "again 7", "2024-01-02", 1)
        // CenterWay holds way id, centre id and price as Strings; the other link shares way "5"
        // but has centre "1", so getAll("2") must return only this one.
        val way = CenterWay("5", "2", "100")
        offMain {
            listOf(hospital, centre, clinic).forEach { db().centerDao().insertAll(it) }
            listOf(q1, q2, q3).forEach { db().quesDao().insertAll(it) }
            listOf(a1, a2, a3).forEach { db().ansDao().insertAll(it) }
            listOf(toDoctor7, toDoctor8, again7).forEach { db().messDao().insertAll(it) }
            db().centerWaysDao().insertAll(CenterWay("5", "1", "50"))
            db().centerWaysDao().insertAll(way)
        }

        assertEquals(listOf(centre), offMain { db().centerDao().findByType("1") })
        assertEquals(listOf(clinic), offMain { db().centerDao().findByType("2") })
        assertEquals(listOf(q1, q2), offMain { db().quesDao().findByTitle("1") })
        assertEquals(listOf(q3), offMain { db().quesDao().findByTitle("2") })
        assertEquals(listOf(a1, a2), offMain { db().ansDao().findByQues("10") })
        assertEquals(listOf(toDoctor7, again7), offMain { db().messDao().findById("7") })
        assertEquals(listOf(way), offMain { db().centerWaysDao().getAll("2") })
    }

    @Test
    fun qtitleUpdateMarksAnsweredAndChatFoldsRepeatedMessages() {
        offMain {
            db().qtitleDao().insertAll(QTitle(5, "استبيان", "Survey", 0))
            db().qtitleDao().insertAll(QTitle(6, "استبيان 2", "Survey 2", 0))
            // update("5") takes the QTitle id as a String and sets its last field to 1; QTitle 6
            // keeps 0.
            db().qtitleDao().update("5")
        }
        assertEquals(listOf(QTitle(5, "استبيان", "Survey", 1), QTitle(6, "استبيان 2", "Survey 2", 0)),
            offMain { db().qtitleDao().getAll() })

        offMain {
            // Two identical Chat rows and one different one; getAll maps them to Chats without the
            // last field and must return the repeated pair once, in first-seen order.
            db().chatDao().insertAll(Chat("sara", "hi", "2024-01-01", 1))
            db().chatDao().insertAll(Chat("sara", "hi", "2024-01-01", 1))
            db().chatDao().insertAll(Chat("omar", "hello", "2024-01-01", 1))
        }
        assertEquals(listOf(Chats("sara", "hi", "2024-01-01"), Chats("omar", "hello", "2024-01-01")),
            offMain { db().chatDao().getAll() })
    }
}
