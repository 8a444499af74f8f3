/*
 * Checks the image grid and the video list against rows in the database. The image test writes PNG
 * files into Backend.dataDir, stores an Image row with Arabic and English URLs, and waits for
 * Picasso to draw them. It expects the English file under the default locale and the Arabic one
 * after switching to ar-rEG, telling them apart by bitmap width, 8 versus 4. It also opens the
 * tapped image in a dialog and shares it as a PNG file. The video test, run in ar-rEG with LANG
 * "ar", checks the newest-first titles, the cued YouTube ids and the shared watch link.
 */
package com.lorrilio.nora

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.lorrilio.nora.Activitys.ImagesActivity
import com.lorrilio.nora.Activitys.VideoActivity
import com.lorrilio.nora.Data.Image
import com.lorrilio.nora.Data.Video
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Images and videos pushed as Photos / Videos rows, shown by ImagesActivity and VideoActivity. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /** Picasso's dispatcher hands finished loads to the main thread after a 200 ms batch delay, on Robolectric's clock. */
    private fun picassoBatchDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Fails unless the intent is a chooser, then returns the EXTRA_INTENT it wraps; a missing
     * extra fails on !!.
     */
    private fun sentIntent(chooser: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun imagesLoadFromTheMediaServerOpenInADialogAndShareAsPng() {
        Backend.start()
        // Only the English file exists: the English locale must pick eimg_url.
        val picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The 8 px width marks the English picture, told apart later from the 4 px Arabic one.
        File(Backend.dataDir, "photo_en.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        offMain {
            db().imageDao().insertAll(Image("http://media.example/public/image/photo_ar.png",
                "http://media.example/public/image/photo_en.png"))
        }

        val activity = Robolectric.buildActivity(ImagesActivity::class.java).setup().get()
        val grid = activity.findViewById<GridView>(R.id.imgList)
        waitFor { grid.adapter != null }
        assertEquals(1, grid.adapter.count)
        val row = grid.adapter.getView(0, null, grid)
        val image = row.findViewById<ImageView>(R.id.image)
        // Each poll first advances the main looper 200 ms, so a finished Picasso load is delivered
        // before the drawable is checked.
        waitFor { picassoBatchDelay(); image.drawable != null }
        assertEquals(8, image.drawable.intrinsicWidth)

        // Tapping the image opens a dialog whose own ImageView must also receive the loaded
        // picture.
        image.performClick()
        val dialogImage = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.image)
        waitFor { picassoBatchDelay(); dialogImage.drawable != null }

        row.findViewById<View>(R.id.share).performClick()
        val sent = sentIntent(shadowOf(activity).nextStartedActivity)
        assertEquals("image/*", sent.type)
        // The shared stream is a file Uri; the file's first four bytes must be the PNG signature,
        // 0x89 followed by "PNG".
        val file = File(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
        assertArrayEquals(png, file.readBytes().copyOf(4))

        // an Arabic locale with a region picks img_url
        File(Backend.dataDir, "photo_ar.png").outputStream().use { Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // setQualifiers changes the configuration only for activities built after this call; the
        // first activity keeps its locale.
        RuntimeEnvironment.setQualifiers("ar-rEG")
        val arabic = Robolectric.buildActivity(ImagesActivity::class.java).setup().get().findViewById<GridView>(R.id.imgList)
        waitFor { arabic.adapter != null }
        val arabicImage = arabic.adapter.getView(0, null, arabic).findViewById<ImageView>(R.id.image)
        waitFor { picassoBatchDelay(); arabicImage.drawable != null }
        assertEquals(4, arabicImage.drawable.intrinsicWidth)
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    fun videosShowTheirLocaleTitleCueTheirIdAndShareTheYoutubeLink() {
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LANG", "ar").commit()
        offMain {
            // Each Video holds an Arabic title, an English title and the YouTube id twice; both id
            // fields are equal, so either one satisfies the asserts.
            db().videoDao().insertAll(Video("الأول", "First", "vidOne", "vidOne"))
            db().videoDao().insertAll(Video("الثاني", "Second", "vidTwo", "vidTwo"))
        }

        val activity = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.vidList)
        waitFor { list.adapter != null }
        assertEquals(2, list.adapter.count)
        val rows = (0 until 2).map { list.adapter.getView(it, null, list) }
        // The second insert comes first and shows its Arabic title, because LANG is "ar".
        assertEquals(listOf("الثاني", "الأول"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(listOf("vidTwo", "vidOne"), rows.map { it.findViewById<YouTubePlayerView>(R.id.video).cuedVideoId })

        // Sharing the second row (vidOne) must send the watch URL built from its id.
        rows[1].findViewById<View>(R.id.share).performClick()
        val sent = sentIntent(shadowOf(activity).nextStartedActivity)
        assertEquals("https://www.youtube.com/watch?v=vidOne", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
