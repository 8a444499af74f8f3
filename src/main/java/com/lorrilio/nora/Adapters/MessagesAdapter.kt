/*
 * Supplies the rows for a list of Message items, filling each row's message text and date and
 * setting the message font. A row uses one of two layouts, chosen by the message's status.
 * getItemViewType and getView apply the same status test, so a row handed back for reuse already
 * has the layout its item needs. The ViewHolder kept in the row's tag saves repeated view lookups.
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
import com.lorrilio.nora.Data.Message
import com.lorrilio.nora.R

class MessagesAdapter(private var activity: Activity, private var items: ArrayList<Message>) : BaseAdapter() {

    override fun getCount(): Int = items.size
    override fun getItem(i: Int): Message = items[i]
    /**
     * The id is the position itself, so the third row has id 2.
     */
    override fun getItemId(i: Int): Long = i.toLong()

    // Rows use a different layout depending on the message status
    override fun getViewTypeCount(): Int = 2
    /**
     * Status 0 gives type 0 (message layout), and any other status, such as 1 or -1, gives type 1
     * (message2 layout). Every type returned must stay below getViewTypeCount.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].status == 0) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val ttf = Typeface.createFromAsset(activity.assets, "fonts/hg.ttf")
        val message = items[position]
        val root: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Uses the same test as getItemViewType, so a row inflated here is only ever recycled
            // for items of the same status type.
            if (message.status == 0)
                root = inflater.inflate(R.layout.message, null)
            else
                root = inflater.inflate(R.layout.message2, null)

            viewHolder = ViewHolder(root)
            root.tag = viewHolder
        } else {
            root = convertView
            // The recycled row was built by this adapter for the same view type, so its tag holds
            // a ViewHolder.
            viewHolder = root.tag as ViewHolder
        }

        viewHolder.txtMessage?.text = message.text
        viewHolder.txtDate?.text = message.date

        viewHolder.txtMessage?.typeface = ttf
        return root
    }

    private class ViewHolder(row: View?) {
        var txtMessage: TextView? = null
        var txtDay: TextView? = null
        var txtDate: TextView? = null

        init {
            this.txtMessage = row?.findViewById(R.id.message)
            this.txtDay = row?.findViewById(R.id.day)
            this.txtDate = row?.findViewById(R.id.date)
        }
    }
}
