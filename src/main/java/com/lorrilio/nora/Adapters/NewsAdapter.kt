/*
 * Fills a list of News cards with a title, content, date, a Picasso-loaded image, and favourite
 * and share icons. The text language follows the "LANG" default preference. "ar", which is also
 * the default, picks title and content, and any other value picks etitle and econtent. Clicks on
 * the icons are forwarded to a customButtonListener.
 */
package com.lorrilio.nora.Adapters

import android.annotation.SuppressLint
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
import com.lorrilio.nora.Data.News
import com.lorrilio.nora.R
import com.squareup.picasso.Picasso

class NewsAdapter(private var activity: Activity, private var items: ArrayList<News>) : BaseAdapter() {
    /**
     * Set only through setCustomButtonListner. Reading it before that, as any icon click does,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var customlistener: customButtonListener

    override fun getItem(i: Int) = items[i]

    override fun getItemId(i: Int) = i.toLong()

    override fun getCount() = items.size

    @SuppressLint("NewApi")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.news_item, null)

            // The font is loaded only when a row is first inflated and is applied once in
            // ViewHolder, because recycled rows keep it.
            val ttf = Typeface.createFromAsset(activity.assets, "fonts/hg.ttf")
            viewHolder = ViewHolder(view, ttf)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        var news: News = items[position]
        var title: String? = null
        var content: String? = null
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Read again on every bind, so a language change shows on rows bound after it.
        var lang = prefs.getString("LANG", "ar")
        if (lang contentEquals "ar"){
            title = news.title
            content = news.content
        } else {
            title = news.etitle
            content = news.econtent
        }

        viewHolder.txtTitle?.setText(title)
        viewHolder.txtContent?.setText(content)
        viewHolder.txtDate?.setText(news.date)
        
        // Fav
        if (news.fav == 1)
            // fav 1 shows the filled icon, and any other value shows the outline, so a recycled
            // row reflects its current item.
            viewHolder.favIcon?.setImageResource(R.drawable.ic_favorite_click)
        else
            viewHolder.favIcon?.setImageResource(R.drawable.ic_favorite)

        // Load Image
        Picasso.with(activity).load(news.img_url).into(viewHolder.image)

        //set click listener
        val holder = viewHolder
        // The listener is replaced on each bind, so a recycled row's icon acts on the news item
        // now at this position, not the row's earlier item.
        viewHolder.favIcon!!.setOnClickListener {
            // Passes the item's id and its fav value before the toggle, for example 7 and 0 for
            // item 7 when it is not yet a favourite.
            customlistener.onFavClick(news.id, news.fav)
            // The icon flips, and news.fav follows the stored value so the next click toggles back.
            if (news.fav == 1)
                holder.favIcon?.setImageResource(R.drawable.ic_favorite)
            else
                holder.favIcon?.setImageResource(R.drawable.ic_favorite_click)
            // 0 becomes 1, and any other value becomes 0. For example, fav 1 turns into 0 after
            // one click.
            news.fav = if (news.fav == 0) 1 else 0
        }

        viewHolder.shareIcon!!.setOnClickListener {
            // Sends the same language-selected title and content that the row displays.
            customlistener.onShareClick(title, content)
        }

        // Runs on every bind, including recycled rows while scrolling.
        YoYo.with(Techniques.ZoomIn).duration(1000).playOn(view)

        return view
    }

    private class ViewHolder(row: View?, font: Typeface?) {
        var txtTitle: TextView? = null
        var txtContent: TextView? = null
        var txtDate: TextView? = null
        var image: ImageView? = null
        var favIcon: ImageView? = null
        var shareIcon: ImageView? = null

        init {
            this.txtTitle = row?.findViewById(R.id.title)
            this.txtContent = row?.findViewById(R.id.content)
            this.txtDate = row?.findViewById(R.id.date)
            this.image = row?.findViewById(R.id.image)
            this.favIcon = row?.findViewById(R.id.favIcon)
            this.shareIcon = row?.findViewById(R.id.sharIcon)

            // These three views must exist in news_item, since the !! operators throw if any of
            // them is missing.
            this.txtTitle!!.typeface = font
            this.txtContent!!.typeface = font
            this.txtDate!!.typeface = font
        }
    }

    fun setCustomButtonListner(listener: customButtonListener) {
        this.customlistener = listener
    }

    //Interface to be implemented by called activity
    interface customButtonListener {
        fun onFavClick(position: Int, fav: Int)
        fun onShareClick(tit: String, body: String)
    }
}
