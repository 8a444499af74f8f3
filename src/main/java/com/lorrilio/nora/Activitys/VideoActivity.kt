/*
 * Lists the videos stored in the local database, each row with a localized title, an embedded
 * YouTube player and a share button. onCreate loads the list on a background thread and replaces
 * the activity's list field before it creates the inner adapter on the UI thread, and the adapter
 * reads that field for its count and rows. Rows are recycled through a ViewHolder kept in the view
 * tag, so each row view initializes its player once and afterwards only cues a new video. The
 * share button sends a YouTube watch link for the row's video through a chooser.
 */
package com.lorrilio.nora.Activitys

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.lorrilio.nora.Data.Video
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener

class VideoActivity : AppCompatActivity() {

    /**
     * Empty until the background load replaces it; the adapter is created only after that, so it
     * always sees the loaded list.
     */
    var list = ArrayList<Video>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        AsyncTask.execute {
             list = getDatabaseHandler().videoDao().getAll() as ArrayList<Video>

            runOnUiThread {
                val adapter = VideosAdapter()
                val listView = findViewById<ListView>(R.id.vidList)
                listView.adapter = adapter
            }

        }



    }


    /**
     * Inner class, so it reads the activity's list, resources, assets and startActivity directly.
     */
    private inner class VideosAdapter : BaseAdapter() {
        private val mInflater: LayoutInflater

        init {
            mInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Returns the position itself rather than the Video at that position.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val holder: ViewHolder
            var convertView = convertView
            if (convertView == null) {
                holder = ViewHolder()
                // Inflated with a null parent, and only when no recycled view is offered; the
                // lookups below then run once per row view.
                convertView = mInflater.inflate(R.layout.video_item, null)

                holder.txttitle = convertView!!.findViewById(R.id.title)
                holder.share = convertView.findViewById(R.id.share)
                holder.videoView = convertView.findViewById(R.id.video)


                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            var d : String
            // Arabic title for an Arabic locale, English title otherwise
            d = if(resources.configuration.locale.language == "ar")
                list[position].title
            else
                list[position].etitle


            // The font is created from the asset on every getView call, both for new and for
            // recycled rows.
            val font = Typeface.createFromAsset(assets, "fonts/hg.ttf")


            holder.txttitle!!.text = d
            holder.txttitle!!.typeface = font
            // An empty listener makes the player view clickable while doing nothing on a tap.
            holder.videoView!!.setOnClickListener { }
            // The player is initialized once per row. A recycled row cues its new video on the
            // ready player, or the player cues the row's current video once it is ready.
            val initialized = holder.videoId != null
            // Stored before the cue so that onReady, which reads the holder later, cues the video
            // this row shows at that moment.
            holder.videoId = list[position].vid_url
            // player stays null until onReady, so this cue has no effect on a row whose player is
            // not ready yet.
            holder.player?.cueVideo(list[position].vid_url, 0f)
            if (!initialized) holder.videoView!!.initialize(object : YouTubePlayerInitListener {
                override fun onInitSuccess(initializedYouTubePlayer: YouTubePlayer) {
                    initializedYouTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                        override fun onReady() {
                            holder.player = initializedYouTubePlayer
                            // Read when the player becomes ready, so if the row was recycled
                            // before then, the latest video is cued rather than the first one.
                            val videoId = holder.videoId!!
                            initializedYouTubePlayer.cueVideo(videoId, 0f)
                        }
                    })
                }
            }, true)

            // The listener captures this call's position, so it is replaced on each rebind to
            // share the row's current video.
            holder.share!!.setOnClickListener {

                val data = "https://www.youtube.com/watch?v="+ list[position].vid_url
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, data)
                // The chooser is titled with the app name.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)))

            }
            return convertView
        }
    }

    /**
     * The views stay null until the row is first inflated. They are then set once and reused; the
     * player is kept once ready, and videoId is the video the row shows now.
     */
    internal class ViewHolder {

        var txttitle: TextView? = null
        var videoView: YouTubePlayerView? = null
        var share: ImageView? = null
        var player: YouTubePlayer? = null
        var videoId: String? = null

    }

}
