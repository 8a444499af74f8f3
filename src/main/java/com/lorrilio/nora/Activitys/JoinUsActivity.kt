/*
 * Join form that sets a bundled font on its widgets. On tapping join, it reads the name, phone and
 * chosen department and POSTs them to EndPoints.URL_JOIN as a Volley StringRequest on the
 * TestApplication queue. On success the form closes and Home opens. On failure the error text is
 * shown as a toast.
 */
package com.lorrilio.nora.Activitys

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.lorrilio.nora.R
import com.lorrilio.nora.Data.EndPoints
import com.lorrilio.nora.Data.TestApplication
import com.lorrilio.nora.toast
import java.util.HashMap

class JoinUsActivity : AppCompatActivity() {
    /**
     * Set on each join tap, before the request is queued, because getParams reads them only later
     * when Volley builds the body.
     */
    lateinit var Sname:String
    lateinit var Sphone:String
    lateinit var Sdept: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_us)
        val font = Typeface.createFromAsset(assets,"fonts/hg.ttf")
        findViewById<TextView>(R.id.textView).typeface = font
        findViewById<EditText>(R.id.name).typeface = font
        findViewById<EditText>(R.id.phone).typeface = font
        findViewById<RadioButton>(R.id.one).typeface = font
        findViewById<RadioButton>(R.id.two).typeface = font
        findViewById<RadioButton>(R.id.three).typeface = font
        val Join = findViewById<TextView>(R.id.join)
        Join.setOnClickListener {
            Sname = findViewById<EditText>(R.id.name).text.toString()
            Sphone = findViewById<EditText>(R.id.phone).text.toString()
            // If no button is checked, the id is -1, the lookup gives null, and indexOfChild
            // returns -1, so "-1" is sent.
            val checkedRadiodept = findViewById<RadioGroup>(R.id.dept).checkedRadioButtonId
            val radioButton = findViewById<RadioButton>(checkedRadiodept)
            // The department is sent as the button's index within the group, not its view id; the
            // second button gives "1".
            Sdept = findViewById<RadioGroup>(R.id.dept).indexOfChild(radioButton).toString()
            val stringRequest = object : StringRequest(Request.Method.POST, EndPoints.URL_JOIN,
                    Response.Listener {
                        // Finishing first keeps the form off the back stack behind Home.
                        finish()
                        startActivity(Intent(this@JoinUsActivity, Home::class.java))
                    },
                    Response.ErrorListener { volleyError -> toast(volleyError.toString()) }
            ) {
                // Volley form-encodes these pairs as the POST body.
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["name"] = Sname
                    params["phone"] = Sphone
                    params["category_id"] = Sdept
                    return params
                }
            }

            // If instance is null, the safe call means no request is sent and nothing is shown.
            TestApplication.instance?.addToRequestQueue(stringRequest)
        }
    }
}
