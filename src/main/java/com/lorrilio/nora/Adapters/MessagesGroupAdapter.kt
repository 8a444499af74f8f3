/*
 * Supplies the rows for a list of Chats entries, showing each entry's sender name, text and date.
 * A row uses one layout when its user_name equals the user name stored through PreferencesHelper,
 * and another layout otherwise. getItemViewType and getView make the same comparison, so recycled
 * rows match their items. Both user names must be non-null, since the !! operators throw on null.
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
import com.lorrilio.nora.Data.Chats
import com.lorrilio.nora.Data.PreferencesHelper
import com.lorrilio.nora.R

class MessagesGroupAdapter(private var activity: Activity, private var items: ArrayList<Chats>) : BaseAdapter() {
    private class ViewHolder(row: View?) {
        var txtMessage: TextView? = null
        var txtName: TextView? = null
        var txtDate: TextView? = null
        init {
            this.txtMessage = row?.findViewById(R.id.message)
            this.txtName = row?.findViewById(R.id.name_read)
            this.txtDate = row?.findViewById(R.id.date)
        }
    }

    override fun getCount() = items.size

    override fun getItem(i: Int) = items[i]

    override fun getItemId(i: Int) = i.toLong()

    // Own rows and other people's rows use different layouts, so the list recycles each type apart.
    override fun getViewTypeCount() = 2

    /**
     * Reads the saved user on every call and compares the names case-sensitively, so "sam" against
     * "sam" gives type 0 but "sam" against "Sam" gives type 1.
     */
    override fun getItemViewType(position: Int) =
        if (items[position].user_name!!.contentEquals(PreferencesHelper(activity).getUser().user_name!!)) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val ttf = Typeface.createFromAsset(activity.assets, "fonts/hg.ttf")
        val message = items[position]
        val viewHolder: ViewHolder
        val root: View

        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // Type 0 rows use message_group and type 1 rows use message_group2, matching
            // getItemViewType.
            root = if (message.user_name!!.contentEquals(PreferencesHelper(activity).getUser().user_name!!))
                inflater.inflate(R.layout.message_group, null)
            else
                inflater.inflate(R.layout.message_group2, null)

            viewHolder = ViewHolder(root)
            root.tag = viewHolder
        } else {
            root = convertView
            // A recycled row comes from the same view type, so its layout already fits.
            viewHolder = root.tag as ViewHolder
        }

        // All three fields are rewritten on each call, so a recycled row never keeps text from its
        // previous item.
        viewHolder.txtName?.text = message.user_name
        viewHolder.txtMessage?.text = message.text
        viewHolder.txtDate?.text = message.date

        viewHolder.txtMessage?.typeface = ttf
        return root
    }
}
