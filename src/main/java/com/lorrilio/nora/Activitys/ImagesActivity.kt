/*
 * Loads every Image row from the database on a background thread, then binds a GridView to an
 * adapter that reads the activity's shared list. Each cell loads a localized URL with Picasso.
 * Tapping the picture opens a dialog that shows the same URL larger. Tapping share writes the
 * cell's displayed bitmap to a PNG in the public Downloads folder and offers its file Uri through
 * a chooser.
 */
package com.lorrilio.nora.Activitys

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.content.Intent
import com.lorrilio.nora.Data.Image
import com.lorrilio.nora.R
import com.lorrilio.nora.getDatabaseHandler
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImagesActivity : AppCompatActivity() {

    /**
     * Stays empty until the background query replaces it; the inner adapter reads this field
     * directly.
     */
    var list = ArrayList<Image>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)
        AsyncTask.execute {
            list = getDatabaseHandler().imageDao().getAll() as ArrayList<Image>
            // Views may only be touched on the UI thread, and the adapter is attached only after
            // the list is assigned, so getCount sees the loaded rows.
            this.runOnUiThread {
                val grid = findViewById<GridView>(R.id.imgList)
                grid.adapter = ImagesAdapter()
            }
        }
    }
    /**
     * Returns null when the view holds no BitmapDrawable (for example a null drawable before
     * loading finishes) or when writing the file throws IOException.
     */
    fun getLocalBitmapUri(imageView: ImageView): Uri? {
        val drawable = imageView.drawable
        var bmpUri: Uri? = null
        if (drawable is BitmapDrawable) {
            val bmp = drawable.bitmap
            try {
                // The millisecond timestamp gives each share its own file, such as
                // share_image_<millis>.png, instead of overwriting the last one.
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"share_image_" + System.currentTimeMillis() + ".png")
                file.parentFile.mkdirs()
                val out = FileOutputStream(file)
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.close()
                bmpUri = Uri.fromFile(file)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return bmpUri
    }
    /**
     * Inner, so it can read list, resources and the activity context.
     */
    private inner class ImagesAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycled cells reuse the ViewHolder stored in the view's tag instead of looking up child
         * views again.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val holder: ViewHolder
            var view = convertView
            if (convertView == null) {
                holder = ViewHolder()
                view = mInflater.inflate(R.layout.image_item, null)
                holder.imageView = view!!.findViewById(R.id.image)
                holder.share = view.findViewById(R.id.share)
                view.tag = holder

            } else {
                holder = convertView.tag as ViewHolder
            }
            // An Arabic locale (any region) shows img_url; every other locale shows eimg_url.
            val url = if (resources.configuration.locale.language == "ar") list[position].img_url else list[position].eimg_url
            // Listeners are set on every bind, so a recycled cell captures the URL for its current
            // position and not the one it showed before.
            holder.imageView!!.setOnClickListener {
                val dialogBuilder = AlertDialog.Builder(this@ImagesActivity)
                val dialogView = layoutInflater.inflate(R.layout.image_view, null)
                dialogBuilder.setView(dialogView)
                val img = dialogView.findViewById<ImageView>(R.id.image)
                Picasso.with(this@ImagesActivity).load(url).into(img)

                val alertDialog = dialogBuilder.create()
                alertDialog.show()
            }
            Picasso.with(this@ImagesActivity).load(url).into(holder.imageView)
            holder.share!!.setOnClickListener {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "image/*"
                // The bitmap is read when share is tapped, so the shared image is whatever the
                // cell displays at that moment.
                i.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(holder.imageView!!))
                startActivity(Intent.createChooser(i, "Share Image"))
            }
            return view
        }

        private val mInflater: LayoutInflater

        /**
         * Runs when the adapter is built in onCreate, where the activity can already supply system
         * services.
         */
        init {
            mInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
    }

    internal class ViewHolder {
        var imageView: ImageView? = null
        var share: ImageView? = null
    }
}
