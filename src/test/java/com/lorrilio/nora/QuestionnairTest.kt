package com.lorrilio.nora

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.lorrilio.nora.Data.Answer
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.QTitle
import com.lorrilio.nora.Data.Ques
import com.lorrilio.nora.Data.User
import com.lorrilio.nora.Data.UserAnswer
import com.lorrilio.nora.Data.UserAnswerText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuestionnairTest {

    /** Signs in user 7, stores [title] with its questions (id to answer type, two options each) and opens it. */
    private fun open(title: Int, questions: List<Pair<Int, Int>>): Questionnair {
        Backend.start()
        val context = RuntimeEnvironment.getApplication()
        PreferencesHelper(context).loginUser(User("sam", "Sam", "0599", "tok", 7))
        offMain {
            db().qtitleDao().insertAll(QTitle(title, "استبيان", "Survey", 0))
            for ((q, type) in questions) {
                db().quesDao().insertAll(Ques(q, title, "س$type", "q$type", type, 2))
                for (k in 1..2) db().ansDao().insertAll(Answer(10 * q + k, q, "ج$k", "a$k"))
            }
        }
        val intent = Intent(context, Questionnair::class.java).putExtra("id", title.toString())
        return Robolectric.buildActivity(Questionnair::class.java, intent).setup().get()
    }

    @Test
    fun answersEachTypeInTurnStoresTheAnswersMarksTheTitleAndCloses() {
        // Title 5 with one question per answer type 0-4 (question 11 + type).
        val screen = open(5, (0..4).map { 11 + it to it })
        val lin = screen.findViewById<LinearLayout>(R.id.lin)
        fun show(n: Int) = waitFor { screen.findViewById<TextView>(R.id.count).text == "$n/5" && lin.childCount > 0 }
        fun next() = screen.findViewById<View>(R.id.next).performClick()

        show(1)   // type 0: one option
        (lin.getChildAt(0) as RadioGroup).getChildAt(1).performClick()
        next(); show(2)   // type 1: one option, the last one with a text
        (lin.getChildAt(0) as RadioGroup).getChildAt(1).performClick()
        (lin.getChildAt(1) as EditText).setText("other")
        next(); show(3)   // type 2: many options
        (lin.getChildAt(0) as CheckBox).performClick()
        (lin.getChildAt(1) as CheckBox).performClick()
        next(); show(4)   // type 3: many options, the last one adding a text field
        (lin.getChildAt(0) as CheckBox).performClick()
        (lin.getChildAt(1) as CheckBox).performClick()
        (lin.getChildAt(2) as EditText).setText("more")
        next(); show(5)   // type 4: text fields
        assertEquals(2, lin.childCount)
        (lin.getChildAt(1) as EditText).setText("free")
        next()

        waitFor { screen.isFinishing }
        assertEquals(1, offMain { db().qtitleDao().findById("5").status })
        assertEquals(listOf(11 to 112, 12 to 99, 13 to 131, 13 to 132, 14 to 141, 14 to 99, 15 to 99).map { UserAnswer(7, 5, it.first, it.second) },
            offMain { db().useransDao().getAll("5") })
        assertEquals(listOf(12 to "other", 14 to "more", 15 to "free").map { UserAnswerText(7, 5, it.first, it.second) },
            offMain { db().useranstextDao().getAll("5") })
    }

    @Test
    fun anUncheckedExtraTextAndAnUnansweredSingleChoiceStoreNothing() {
        val screen = open(6, listOf(21 to 3, 22 to 0))
        val lin = screen.findViewById<LinearLayout>(R.id.lin)
        waitFor { lin.childCount == 2 }
        // type 3: the extra text is typed, then its checkbox unchecked again
        (lin.getChildAt(1) as CheckBox).performClick()
        (lin.getChildAt(2) as EditText).setText("more")
        (lin.getChildAt(1) as CheckBox).performClick()
        (lin.getChildAt(0) as CheckBox).performClick()
        screen.findViewById<View>(R.id.next).performClick()
        waitFor { screen.findViewById<TextView>(R.id.count).text == "2/2" && lin.childCount > 0 }
        screen.findViewById<View>(R.id.next).performClick() // type 0 with no option chosen

        waitFor { screen.isFinishing }
        assertEquals(listOf(UserAnswer(7, 6, 21, 211)), offMain { db().useransDao().getAll("6") })
        assertEquals(listOf<UserAnswerText>(), offMain { db().useranstextDao().getAll("6") })
    }
}
