/*
 * Shows Doctor names in a list and hands a tapped doctor's id and name to a listener. Each row
 * plays a one-second zoom-in animation every time it is bound. setCustomButtonListner must be
 * called before any name is tapped, because customlistener is lateinit and the click handler reads
 * it. Rows are recycled through a ViewHolder kept in the view tag, so the layout is inflated and
 * the font applied only for new rows.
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
import com.lorrilio.nora.Data.Doctor
import com.lorrilio.nora.R
import java.util.ArrayList

class DoctorsAdapter(activity: Activity, private var items: ArrayList<Doctor>) : BaseAdapter() {
    private var activity: Activity? = activity
    /**
     * Reading this before setCustomButtonListner assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customlistener: DoctorsAdapter.customButtonListener

    interface customButtonListener {
        public fun onItemClick(id: Int, name: String)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var row = convertView
        if (convertView == null) {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.doctor, null)
            var font = Typeface.createFromAsset(activity?.assets, "fonts/hg.ttf")
            holder = ViewHolder(row, font)
            row?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val doctor = items[position]
        holder.txtname?.text = doctor.name

        // The listener is replaced on every bind, so a recycled row reports the doctor now at this
        // position and not the one it first showed.
        holder.txtname!!.setOnClickListener {
            customlistener.onItemClick(doctor.id, doctor.name)
        }

        // This runs on each bind, including recycled rows, so rows animate again as they scroll
        // back into view.
        YoYo.with(Techniques.ZoomIn)
            .duration(1000)
            .playOn(row)

        return row as View
    }

    override fun getItem(i: Int): Doctor {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    fun setCustomButtonListner(listener: DoctorsAdapter.customButtonListener) {
        this.customlistener = listener
    }

    /**
     * Looks up the contries text view once per inflated row and applies the font to it.
     */
    private class ViewHolder(row: View?, font: Typeface?) {
        var txtname: TextView? = null

        init {
            txtname = row?.findViewById(R.id.contries)
            txtname?.typeface = font
        }
    }


}
