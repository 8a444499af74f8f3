/*
 * Shows each survey title as an animated list row and reports taps on the title or its send
 * control to one listener set from outside. getView inflates a row only when no recycled view is
 * given, and caches the row's text views in a ViewHolder stored in the view tag. Each call then
 * binds the title at that position and attaches click handlers that pass the survey's id and
 * status on. setCustomButtonListner must be called before any row is clicked.
 */
package com.lorrilio.nora.Adapters

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.lorrilio.nora.Data.QTitle
import com.lorrilio.nora.R

class SurveyAdapter (activity: Activity, items: ArrayList<QTitle>) : BaseAdapter() {

    private var activity: Activity? = activity
    private var items: ArrayList<QTitle> = items

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            // Reading the font from assets happens only when a new row is inflated; recycled rows
            // keep the typeface set by their holder.
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.survey, null)
            val font = Typeface.createFromAsset(activity?.assets, "fonts/hg.ttf")

            viewHolder = ViewHolder(view, font)
            view.tag = viewHolder
        } else {
            view = convertView
            // A recycled view always carries a ViewHolder in its tag, because every inflated view
            // gets one just above.
            viewHolder = view.tag as ViewHolder
        }
        // get the survey title at this position
        val survey = items[position]
        viewHolder.txtname?.setText(survey.name)

        // Handlers are set again on every call so that a recycled row reports the survey now at
        // this position, not the one it showed before.
        viewHolder.txtname!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                customlistener.onItemClick(survey.id, survey.status)
            }
        })
        viewHolder.txtsend!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                customlistener.onSendClick(survey.id, survey.status)
            }
        })


        // Runs on every bind, so rows zoom in again each time they scroll back into view.
        YoYo.with(Techniques.ZoomIn).duration(1000).playOn(view)
         return view
    }

    override fun getItem(position: Int): QTitle {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, not the survey's own id.
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }


    private class ViewHolder(row: View?, font: Typeface?) {
        var txtname : TextView?     = row?.findViewById<TextView>(R.id.txtname)
        var txtsend : TextView?     = row?.findViewById<TextView>(R.id.send)

        init {
            txtname?.typeface = font
        }
    }



    interface customButtonListener {
        fun onItemClick(id: Int, status: Int)
        fun onSendClick(id: Int, status: Int)
    }

    /**
     * Reading this before the setter runs throws UninitializedPropertyAccessException, so clicking
     * a row with no listener crashes.
     */
    lateinit var customlistener: customButtonListener
    fun setCustomButtonListner(listener: customButtonListener) {
        this.customlistener = listener
    }



}
