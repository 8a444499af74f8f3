/*
 * Shows FAQ entries with a question, an answer, a favourite icon and a share icon. The text is in
 * Arabic or English depending on the LANG preference. Taps go to customButtonListener: share
 * receives the displayed question and answer, and favourite receives the faq id with its fav value
 * from before the toggle. The adapter flips faq.fav and the icon itself, so the row stays
 * consistent without a rebind. setCustomButtonListner must be called before any tap, since
 * customlistener is lateinit. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.lorrilio.nora.Adapters

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.lorrilio.nora.Data.Faq
import com.lorrilio.nora.R
import java.util.ArrayList

class FaqsAdapter(activity: Activity, private var items:ArrayList<Faq>) : BaseAdapter() {
    private var activity: Activity? = activity
    lateinit var customlistener: FaqsAdapter.customButtonListener

    interface customButtonListener {
        public fun onShareClick(tit: String, body: String)
        public fun onFavClick(position: Int, fav: Int)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var row = convertView
        if (convertView == null) {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.faq_item, null)
            var font = Typeface.createFromAsset(activity?.assets, "fonts/hg.ttf")
            holder = ViewHolder(row, font)
            row?.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val faq = items[position]
        var ques:String? = null
        var answer:String? = null
        // LANG defaults to "ar"; any other value selects the eques and eanswer fields.
        val lang = PreferenceManager.getDefaultSharedPreferences(activity!!).getString("LANG", "ar")
        if (lang.contentEquals("ar")) {
            ques = faq.ques
            answer = faq.answer
        } else {
            ques = faq.eques
            answer = faq.eanswer
        }

        holder.txtQues?.text = ques
        holder.txtAnswer?.text = answer

        // Only fav == 1 shows the filled icon; any other value shows the empty one.
        if(faq.fav == 1){
            holder.favIcon?.setImageResource(R.drawable.ic_favorite_click)
        }
        else{
            holder.favIcon?.setImageResource(R.drawable.ic_favorite)
        }

        // The icon flips from the fav value held at click time; faq.fav then follows the stored
        // value, so the next click toggles back.
        holder.favIcon!!.setOnClickListener {
            // The listener gets the old value, for example (id, 0) for an unmarked entry, before
            // the local flip to 1.
            customlistener.onFavClick(faq.id, faq.fav)
            if(faq.fav == 1){
                holder.favIcon?.setImageResource(R.drawable.ic_favorite)
            }
            else{
                holder.favIcon?.setImageResource(R.drawable.ic_favorite_click)
            }
            // Maps 0 to 1 and every other value to 0, so a stray value such as 2 becomes 0.
            faq.fav = if (faq.fav == 0) 1 else 0
        }

        holder.shareIcon!!.setOnClickListener {
            // ques and answer were captured at bind time, so share sends exactly the language
            // shown.
            customlistener.onShareClick(ques, answer)
        }

        YoYo.with(Techniques.ZoomIn)
            .duration(1000)
            .playOn(row)

        return row as View
    }

    override fun getItem(i: Int): Faq {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    fun setCustomButtonListner(listener: FaqsAdapter.customButtonListener) {
        this.customlistener = listener
    }

    /**
     * Caches the four child views of a faq_item row so recycled rows skip the lookups.
     */
    private class ViewHolder(row: View?, font: Typeface?) {
        var txtQues: TextView? = null
        var txtAnswer: TextView? = null
        var favIcon: ImageView? = null
        var shareIcon: ImageView? = null

        init {
            txtQues = row?.findViewById(R.id.ques)
            txtAnswer = row?.findViewById(R.id.answer)
            favIcon = row?.findViewById(R.id.fav)
            shareIcon = row?.findViewById(R.id.share)
            // The layout must contain ques and answer views; if either is missing, this throws
            // when the row is first inflated.
            txtQues!!.setTypeface(font)
            txtAnswer!!.setTypeface(font)
        }
    }


}
