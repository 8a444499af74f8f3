/*
 * Runs a questionnaire screen: it loads the questions for the title passed in the launching
 * intent, shows them one at a time, builds answer widgets by answer type and stores the user's
 * choices on each Next press. onCreate loads the questions in the background, and init shows the
 * current one and loads its answers. A type-specific builder then fills the lin layout and the
 * shared widget fields rg, rb, cb, tv and et, which save later reads back, so save must run before
 * the next question rebuilds them. After the last question the title is updated through qtitleDao
 * and the activity finishes. Database writes run through AsyncTask.execute and are not awaited.
 */
package com.lorrilio.nora

import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatRadioButton
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lorrilio.nora.Data.Answer
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.Data.Ques
import com.lorrilio.nora.Data.UserAnswer
import com.lorrilio.nora.Data.UserAnswerText

/**
 * Holds the state of the question being shown. ques, quesId, ans_count, answers and the widget
 * arrays always describe that one question and are replaced by each init call.
 */
class Questionnair : AppCompatActivity() {
    var questions:ArrayList<Ques> = ArrayList()
    lateinit var answers:ArrayList<Answer>
    lateinit var ques:Ques
    private lateinit var rb:Array<RadioButton?>
    lateinit var rg: RadioGroup
    private lateinit var tv:EditText
    private var userId:Int=0
    var quesId:Int?=0
    /**
     * Set by the oneOption listener or inside save. save sets it to 99 for a free-text answer,
     * whose text goes into a paired UserAnswerText row.
     */
    var ansId:Int?=0
    private lateinit var cb: Array<CheckBox?>
    private lateinit var et:Array<EditText?>
    var ans_count:Int=0
    lateinit var quesTitle:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questionnair)
        // The "id" extra is both the title used to find the questions and, after toInt in save,
        // the number stored with each answer.
        quesTitle=intent.getStringExtra("id")
        userId=Integer.parseInt(PreferencesHelper(this).getUserId())
        AsyncTask.execute {
            // Expects findByTitle to return at least one question, since the first one is shown
            // straight away on the UI thread.
            questions=getDatabaseHandler().quesDao().findByTitle(quesTitle) as ArrayList<Ques>
            runOnUiThread{
                ques= questions[0]
                this.init(1)
                // i is captured by the click listener and keeps the index of the shown question
                // across presses, so ques and questions[i] stay the same question.
                var i=0
                findViewById<TextView>(R.id.next).setOnClickListener {
                    // save must come before i moves on, because it reads quesId, ans_count and the
                    // widgets of the question still on screen.
                    save(questions[i].answer_type)
                    if(i<questions.size-1){
                        i++
                        ques=questions[i]
                        // init takes a 1-based position for the counter, so index 1 shows as 2.
                        this.init(i+1)
                    }
                    else{
                        // Runs only after the last question has been saved. finish is posted back
                        // to the UI thread once the update returns.
                        AsyncTask.execute{
                            getDatabaseHandler().qtitleDao().update(quesTitle)
                            runOnUiThread {
                                finish()
                            }

                        }
                    }
                }

            }
        }

    }
    /**
     * Renders the current ques. The header is set at once, and the answers are loaded off the main
     * thread before the builder chosen by answer_type adds its views.
     */
    fun init(inc:Int){
        //question count
        findViewById<TextView>(R.id.count).setText(inc.toString()+"/"+questions.size.toString())
        // Clears the previous question's widgets before new ones are added.
        findViewById<LinearLayout>(R.id.lin).removeAllViews()
        // questions title
        val tvques= findViewById<TextView>(R.id.txtques)
        tvques.setText(ques.ques)
        ans_count=ques.answer_count
        quesId=ques.id
        // Next waits until this question's options are built.
        findViewById<TextView>(R.id.next).isEnabled=false

        // load answers
        AsyncTask.execute{
        // Answers are looked up by the question id as a string. The builders index this list from
        // 0 to ans_count-1, so it must hold at least answer_count rows.
        answers=getDatabaseHandler().ansDao().findByQues(ques.id.toString()) as ArrayList<Answer>

        // answers options
        runOnUiThread{

            // Type 0 uses single radio choice and type 1 adds a text field for the last radio.
            // Type 2 uses checkboxes and type 3 adds a text field for the last checkbox. Any other
            // value gets text fields, while save stores text answers only for type 4.
            when (ques.answer_type) {
                0 -> {
                    oneOption()
                }
                1 -> {
                    oneOptionExtra()
                }
                2 -> {
                    manyOptions()
                }
                3 -> {
                    manyOptionsExtra()
                }
                else -> {
                  textOption()
                }
            }
            findViewById<TextView>(R.id.next).isEnabled=true
        }}

    }
    /**
     * Writes the current question's answers according to its type. Each row combines userId, the
     * numeric title, quesId and an answer id, and every insert runs on its own background task.
     */
    fun save(qtype:Int){
        //single option
        if(qtype==0){
            // ansId here is whatever the oneOption check listener last set, so it is stored only
            // when an option of this question is checked.
            if(rg.checkedRadioButtonId!=-1){
                // Only one row is written, because a radio group allows a single checked option.
                val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                AsyncTask.execute {
                    getDatabaseHandler().useransDao().insertAll(userAns)
                }
            }
        }
        //single option extra
        else if(qtype==1){
            // Goes up to ans_count-2 so the last option, the free-text one, is skipped. With four
            // options, indices 0 to 2 are stored with their answer ids, and index 3 is handled
            // below.
            for (i in 0..ans_count-2){
                //if specific answer checked save it
                if(rb[i]!!.isChecked){
                    ansId=answers[i].id
                    val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                    AsyncTask.execute {
                        getDatabaseHandler().useransDao().insertAll(userAns)
                    }
                }
            }

            // if the extra text is filled in, save it
            val txt=tv.text.length
            if(txt!=0){
                // if radio button checked
                if(rb[ans_count-1]!!.isChecked){
                    // Stores the free-text option only when it is checked and its text is
                    // non-empty.
                    ansId=99
                    val anstext=tv.text.toString()
                    val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                    val userAnstext=UserAnswerText(userId,quesTitle.toInt(),quesId!!,anstext)
                    AsyncTask.execute {
                        getDatabaseHandler().useransDao().insertAll(userAns)
                        getDatabaseHandler().useranstextDao().insertAll(userAnstext)
                    }
                }
            }
        }

        //many options
        else if(qtype==2){
            // Every checked box gives its own UserAnswer row, so several rows can share one
            // quesId.
            for ( i in 0..ans_count-1){
                if(cb[i]!!.isChecked){
                    ansId=answers[i].id
                    val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                    AsyncTask.execute {
                        getDatabaseHandler().useransDao().insertAll(userAns)
                    }
                }
            }
        }
        //many options extra
        else if(qtype==3){
            // Like type 2, but the last checkbox stands for free text and is stored only under the
            // condition below.
            for (i in 0..ans_count-2){
                if(cb[i]!!.isChecked){
                    ansId=answers[i].id
                    val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                    AsyncTask.execute {
                        getDatabaseHandler().useransDao().insertAll(userAns)
                    }
                }
            }
            // if the extra text is filled in and its last checkbox checked, save it
            val txt=tv.text.length
            if(txt!=0 && cb[ans_count-1]!!.isChecked){
                    ansId=99
                    val anstext=tv.text.toString()
                    val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                    val userAnstext=UserAnswerText(userId,quesTitle.toInt(),quesId!!,anstext)
                    AsyncTask.execute {
                        getDatabaseHandler().useransDao().insertAll(userAns)
                        getDatabaseHandler().useranstextDao().insertAll(userAnstext)
                    }

            }
        }
        //text options
        else if(qtype==4){
            // Each non-empty field becomes one answer with id 99 plus its text. Empty fields are
            // not stored.
            for (i in 0..ans_count-1){
                val txt=et[i]!!.text.length
                if(txt!=0){
                        ansId=99
                        val anstext=et[i]!!.text.toString()
                        val userAns=UserAnswer(userId,quesTitle.toInt(),quesId!!,ansId!!)
                        val userAnstext=UserAnswerText(userId,quesTitle.toInt(),quesId!!,anstext)
                        AsyncTask.execute {
                            getDatabaseHandler().useransDao().insertAll(userAns)
                            getDatabaseHandler().useranstextDao().insertAll(userAnstext)
                        }
                }
            }
        }
    }

    /**
     * Builds a radio group with one button per answer and records the chosen answer id as soon as
     * a button is checked.
     */
    fun oneOption(){
        val lpView = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT)
        lpView.setMargins(0, 16, 0, 0)
        rb=arrayOfNulls<RadioButton>(ans_count)
        rg= RadioGroup(this)
        rg.orientation=RadioGroup.VERTICAL
        rg.layoutDirection=View.LAYOUT_DIRECTION_RTL
        rg.layoutParams=lpView
        for ( i in 0..ans_count-1){
            rb[i]= AppCompatRadioButton(this)
            // Button ids start at 1, which lets the listener map an id back to an answer index.
            rb[i]!!.id=i+1
            rb[i]!!.gravity=66
            rb[i]!!.text=answers[i].answer
            rg.addView(rb[i])
        }
        // checkedId minus one is the answer index: button id 3 gives answers[2].id.
        rg.setOnCheckedChangeListener{
            rg, checkedId ->
            ansId=answers[checkedId-1].id
        }
        val layout = findViewById<LinearLayout>(R.id.lin)
        layout.addView(rg)
    }

    /**
     * Builds the radio group plus a hidden text field under it. Any exception is shown as a toast
     * rather than stopping the screen.
     */
    fun oneOptionExtra() {
        try {
            val lpView = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT)
            lpView.setMargins(0, 16, 0, 0)
            rb = arrayOfNulls<RadioButton>(ans_count)
            rg = RadioGroup(this)
            rg.orientation = RadioGroup.VERTICAL
            rg.gravity = 66
            rg.layoutParams = lpView
            for (i in 0..ans_count - 1) {
                rb[i] = AppCompatRadioButton(this)
                rg.addView(rb[i])
                // With ids 1 to n, the last button's id equals the group's child count n. The
                // visibility listener below relies on this.
                rb[i]!!.id = i + 1
                rb[i]!!.gravity = 66
                rb[i]!!.text = answers[i].answer
            }
            val layout = findViewById<LinearLayout>(R.id.lin)
            layout.addView(rg)
            tv = EditText(this)
            tv.layoutParams = lpView
            tv.visibility = View.GONE
            layout.addView(tv)

            // the extra text field shows only while the last option is checked
            rg.setOnCheckedChangeListener { rg, checkedId ->
                if (rg.childCount == rg.checkedRadioButtonId) {
                    // The text field is added to the layout, not the group, so childCount counts
                    // only the ans_count buttons.
                    tv.visibility = View.VISIBLE
                } else
                    tv.visibility = View.GONE

            }
        }catch (e:Exception){
            toast(e.toString())
        }
    }
    /**
     * Adds one checkbox per answer straight into lin. Boxes get no ids, because save reads them
     * through cb.
     */
    fun manyOptions(){


        cb=arrayOfNulls<CheckBox>(ans_count)
            for ( i in 0..ans_count-1){
            cb[i]=AppCompatCheckBox(this)
            cb[i]!!.text=answers[i].answer
                cb[i]!!.setTextAppearance(this, R.style.Base_Widget_AppCompat_EditText)
            val layout = findViewById<LinearLayout>(R.id.lin)
            layout.addView(cb[i])
            }
    }
    /**
     * Builds checkboxes with ids from 1 and prepares a text field that is not yet in the layout.
     */
    fun manyOptionsExtra(){
        val lpView = ViewGroup.LayoutParams (
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

            cb=arrayOfNulls<CheckBox>(ans_count)
            for ( i in 0..ans_count-1){
                cb[i]= CheckBox(this)
                cb[i]!!.text=answers[i].answer
                cb[i]!!.id=i+1
            cb[i]!!.setTextAppearance(this, R.style.Base_Widget_AppCompat_EditText)
                cb[i]!!.layoutParams=lpView
            val layout = findViewById<LinearLayout>(R.id.lin)
            layout.addView(cb[i])
            }

             // tv is created for every question of this type, so save can read its length even if
             // it was never shown.
             tv=EditText(this)
            tv.layoutParams=lpView
            // the extra text field is added while the last option is checked
            cb[ans_count-1]!!.setOnCheckedChangeListener { compoundButton, b ->
                if(cb[ans_count-1]!!.isChecked){

                    // Adding and removing the field follows the last box. When the box is
                    // unchecked, the field and its text leave the screen, but tv still holds the
                    // text.
                    findViewById<LinearLayout>(R.id.lin).addView(tv)
                }
                else
                    findViewById<LinearLayout>(R.id.lin).removeView(tv)

            }


    }
    /**
     * Adds one empty text field per answer, with the answer text as its hint. save reads the typed
     * values back through et.
     */
    fun textOption(){

        et=arrayOfNulls<EditText>(ans_count)
        for (i in 0..ans_count-1){
            et[i]= EditText(this)
            et[i]!!.hint=answers[i].answer

            val layout = findViewById<LinearLayout>(R.id.lin)
            layout.addView(et[i])
        }
    }
}
