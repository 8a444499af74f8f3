/*
 * Lists CenterWay entries, showing each entry's price at once and its way name after a background
 * database lookup by way_id. getView reuses the ViewHolder stored in a recycled row's tag, so
 * inflation and the asset font happen only for new rows. The name view is tagged with the bound
 * CenterWay, which lets the lookup's UI-thread callback check that the row still shows that entry.
 * The name comes from the Arabic or English field, chosen by the LANG preference with "ar" as the
 * default.
 */
package com.lorrilio.nora.Adapters

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lorrilio.nora.Data.CenterWay
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import java.util.ArrayList

/**
 * Items are addressed by list position, and getItemId returns that position, so ids follow order
 * and not entry identity.
 */
class CWaysAdapter(activity: Activity, private var items: ArrayList<CenterWay>) : BaseAdapter() {
    private var activity: Activity? = activity

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var row = convertView
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag that the else branch reads back.
        if (convertView == null) {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.way_item, null)
            var font = Typeface.createFromAsset(activity?.assets, "fonts/hg.ttf")
            holder = ViewHolder(row, font)
            row?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val cway = items[position]
        // The tag records which entry this row now shows, for the identity check in the callback
        // below.
        holder.txtname?.tag = cway
        // The way name is loaded from the database off the UI thread
        AsyncTask.execute {
            val way = activity!!.getDatabaseHandler().waysDao().findById(cway.way_id.toString())

            activity!!.runOnUiThread {
                // A row recycled meanwhile shows another way, whose own lookup writes its name.
                if (holder.txtname?.tag !== cway) return@runOnUiThread
                // Only "ar" selects name; any other value, for example "en", selects ename.
                val lang = PreferenceManager.getDefaultSharedPreferences(activity!!).getString("LANG", "ar")
                if (lang.contentEquals("ar")) {
                    holder.txtname?.text = way.name
                } else {
                    holder.txtname?.text = way.ename
                }
            }
        }


        // The price is set synchronously, so it is correct before the name arrives.
        holder.txtprice?.text = cway.price

        return row as View
    }

    override fun getItem(i: Int): CenterWay {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Finds the name and price views once per inflated row and applies the shared font to both.
     */
    class ViewHolder(row: View?, font: Typeface?) {
        var txtname: TextView? = null
        var txtprice: TextView? = null

        init {
            txtname = row?.findViewById(R.id.contries)
            txtprice = row?.findViewById(R.id.price)
            txtname?.typeface = font
            txtprice?.typeface = font
        }
    }
}
