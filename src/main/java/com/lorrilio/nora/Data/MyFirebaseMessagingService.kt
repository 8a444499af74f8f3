/*
 * Receives Firebase Cloud Messaging pushes and turns their data payloads into local database rows
 * and system notifications. onMessageReceived passes a non-empty payload to handleData, which
 * branches on the "type" key, builds an entity from the string fields, and queues its DAO insert
 * on a background executor. Posts and FAQs read the first stored row back after inserting, then
 * choose Arabic or English text from the "LANG" preference before notifying. Several types are
 * only stored, with no notification. Every send* helper posts under notification id 0, so each new
 * notification replaces whichever one is showing, even across types.
 */
package com.lorrilio.nora.Data

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.AsyncTask.execute
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.lorrilio.nora.Activitys.Chating
import com.lorrilio.nora.Activitys.Details
import com.lorrilio.nora.Activitys.Home
import com.lorrilio.nora.Activitys.NewsActivity
import com.lorrilio.nora.Activitys.PrivateChat
import com.lorrilio.nora.Activitys.QuesAns
import com.lorrilio.nora.Activitys.VideoActivity
import com.lorrilio.nora.getDatabaseHandler
import com.lorrilio.nora.Questionnair
import com.lorrilio.nora.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Log tag, read only by the catch in onMessageReceived.
     */
    val TAG ="Service"

    /**
     * The !! throws if the platform passes null. With an empty data map the generic notification
     * is shown, and its text is the map's string form, "{}". The try only covers work on this
     * thread. An exception inside a block queued with execute is thrown on the executor thread,
     * where this catch never sees it.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        if(remoteMessage!!.data.size > 0){
            try {
                handleData(remoteMessage)
            }catch (e: Exception) {
                // A missing numeric field (!! on null) or a non-numeric one (toInt throws
                // NumberFormatException) ends up here. The payload is logged and dropped, leaving
                // no row and no notification from that branch.
                Log.e(TAG, "Exception: " + e.localizedMessage)
            }
        }else
            sendNotification(remoteMessage)
    }

    override fun onNewToken(token: String?) {

    }

    /**
     * A "type" value that matches no branch is ignored without any log entry. All branches read
     * values as strings. Only fields read with !! and toInt can abort a branch.
     */
    private fun handleData(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Indexing the map with a missing key gives null, and toString() on null yields the text
        // "null". Absent text fields are therefore stored as "null" rather than failing, and a
        // missing "type" matches no branch.
        val type = data["type"].toString()
        if (type == "user")
        {
            // The user is saved through PreferencesHelper on this thread, so there is no database
            // write and no notification. "uname" is the first User argument and "name" the second.
            val id = data["id"]!!.toInt()
            val name = data["name"].toString()
            val name_en = data["uname"].toString()
            val phone = data["phone"].toString()
            val token = data["token"].toString()
            val user = User(name_en, name, phone, token, id)
            PreferencesHelper(applicationContext).loginUser(user)
        }

        else if (type == "Posts"){
            var title = data["title"].toString()
            val etitle = data["title_en"].toString()
            var content = data["body"].toString()
            val econtent = data["body_en"].toString()
            val date = data["dat"].toString()
            // The image file name is appended to a fixed prefix, so a missing "image" key gives a
            // URL ending in "null".
            val img_url = "http://media.example/public/images/" + data["image"].toString()

            var news =  News(title,etitle,content,econtent,img_url,date,0)
            // execute is AsyncTask.execute, which runs the block on AsyncTask's serial executor.
            // Inserts from consecutive messages therefore run one after another, off the main
            // thread. handleData returns before the insert finishes.
            execute {
                getDatabaseHandler().newsDao().insert(news)
                // The notification uses the row at index 0 of getAll(), so the id passed to Details
                // is that row's id, not a value from the payload.
                news = getDatabaseHandler().newsDao().getAll()[0]
                // "ar" is the default when LANG was never set, and any other stored value selects
                // the English columns. For example, LANG="en" shows etitle and econtent.
                val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LANG", "ar")
                if (lang.equals("ar"))
                {
                    title = news.title
                    content = news.content
                }
                else
                {
                    title = news.etitle
                    content = news.econtent
                }
                // The Int id is sent as a String, so Details receives its "id" extra as a String.
                sendNewsNotification(title, content ,news.id.toString())

            }
        }
        else if (type == "Faqs"){
            var title = data["que"].toString()
            val etitle = data["que_en"].toString()
            var content = data["ans"].toString()
            val econtent = data["ans_en"].toString()

            // insertAll is called with a single item.
            var faq =  Faq(title,etitle,content,econtent,0)
            execute {
                getDatabaseHandler().faqDao().insertAll(faq)
                // As with posts, the title, answer and id shown come from the first row returned
                // by getAll().
                faq = getDatabaseHandler().faqDao().getAll()[0]
                // Same language rule as for posts: only "ar" picks the Arabic question and answer.
                val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LANG", "ar")
                if (lang.equals("ar"))
                {
                    title = faq.ques
                    content = faq.answer
                }
                else
                {
                    title = faq.eques
                    content = faq.eanswer
                }
                // QuesAns receives the row's id as a String extra.
                sendFaqNotification(title, content ,faq.id.toString())

            }
        }
        else if (type == "Videos"){
            var title = data["title"].toString()
            val etitle = data["title_en"].toString()
            val vid_url = data["url"].toString()

            // The one URL fills both of the last two Video fields.
            var video =  Video(title,etitle,vid_url,vid_url)
            execute {
                getDatabaseHandler().videoDao().insertAll(video)
                val v = getDatabaseHandler().videoDao().getAll()
                // getAll() is newest first, so as in posts and FAQs the new row is the first one.
                video = v[0]
            }
            // This runs on the calling thread straight after the block is queued, not inside it.
            // The video notification is posted without waiting for the insert.
            val lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LANG", "ar")
            if (lang.equals("ar"))
                title = video.title
            else
                title = video.etitle
            sendVidNotification(title)
        }
        else if (type == "Photos"){
            // The English image name comes from "image_en", joined to the same prefix.
            val img_url = "http://media.example/public/image/" + data["image"].toString()
            val img_urle = "http://media.example/public/image/" + data["image_en"].toString()

            val image =  Image(img_url,img_urle)
            execute {
                getDatabaseHandler().imageDao().insertAll(image)
            }
            // This uses the String overload, so a tap opens Home and the text is the images string
            // resource. It is posted without waiting for the insert.
            sendNotification(getString(R.string.images))
        }
        else if (type == "Ways"){
            // "id" must be numeric. The way is stored silently.
            val id = data["id"]!!.toInt()
            val name = data["name"].toString()
            val name_en = data["name_en"].toString()

            val way = Way(id, name, name_en)
            execute {
                getDatabaseHandler().waysDao().insertAll(way)
            }
        }

        else if (type == "Wayscenters"){
            // Both ids and the price are kept as received strings with no numeric check, so this
            // branch cannot throw while parsing.
            val way_id = data["way_id"].toString()
            val center_id = data["hcenter_id"].toString()
            val price = data["price"].toString()

            val centerWay = CenterWay(way_id,center_id,price)
            execute {
                getDatabaseHandler().centerWaysDao().insertAll(centerWay)
            }
        }

        else if (type == "Hcenters"){
            val name = data["name"].toString()
            val name_en = data["name_en"].toString()
            val addr = data["des"].toString()
            val addr_en = data["des_en"].toString()
            val phone = data["phone"].toString()
            val lat = data["lat"].toString()
            val lng = data["lng"].toString()
            // "id" and "type_id" must both be numeric, or the branch aborts before anything is
            // queued.
            val id = data["id"]!!.toInt()
            // This local type shadows the message type and only reaches Center's last argument.
            val type = data["type_id"]!!.toInt()

            val hcenter = Center(id,name, name_en, addr, addr_en, phone, lat, lng, type)
            execute {
                getDatabaseHandler().centerDao().insertAll(hcenter)
            }
        }

        else if (type == "chat"){
            val user_name = data["user_name"].toString()
            val message = data["message"].toString()
            val date = data["date"].toString()

            // The notification is posted before the insert is queued, so it appears whether or not
            // the insert later succeeds.
            val chat =  Chat(user_name, message, date, 1)
            sendChatNotification(message)
            execute {
                getDatabaseHandler().chatDao().insertAll(chat)
            }
        }

        else if (type == "message"){
            // "id" must be numeric. It is also the id that PrivateChat receives when the
            // notification is tapped.
            val id = data["id"]!!.toInt()
            val message = data["message"].toString()
            val date = data["date"].toString()

            val messag =  Message(id, message, date, 1)
            // The Int id is turned into a String here and converted back to an Int inside
            // sendMessageNotification.
            sendMessageNotification(message,id.toString())
            execute {
                getDatabaseHandler().messDao().insertAll(messag)
            }
        }

        else if (type == "qtitle"){
            // Questionnaire titles are stored silently. Question notifications later look these
            // rows up by id.
            val id = data["id"]!!.toInt()
            val name = data["name"].toString()
            val name_en = data["name_en"].toString()

            val qTitle = QTitle(id, name, name_en, 0)
            execute {
                getDatabaseHandler().qtitleDao().insertAll(qTitle)
            }
        }

        else if (type == "ques"){
            val id = data["id"]!!.toInt()
            val t_id = data["tid"]!!.toInt()
            val name = data["ques"].toString()
            val name_en = data["ques_en"].toString()
            // "count" and "type_id" must be numeric like the ids, or nothing is queued.
            val count = data["count"]!!.toInt()
            // "type" holds the message type ("ques" here), so the answer type comes in "type_id",
            // as the centre type does for Hcenters.
            val type = data["type_id"]!!.toInt()

            val ques = Ques(id, t_id, name, name_en, type, count)
            execute {
                getDatabaseHandler().quesDao().insertAll(ques)
                // The lookup runs after the insert in the same background block. The notification
                // text is the title row's name field whatever LANG is set to. Tapping opens
                // Questionnair with t_id, the title's id, not the question's id.
                val qtit = getDatabaseHandler().qtitleDao().findById(t_id.toString())
                sendQuesNotification(getString(R.string.questionnair),qtit.name,t_id.toString())
            }
        }

        else if (type == "qanswer"){
            val id = data["id"]!!.toInt()
            val q_id = data["qid"]!!.toInt()
            val name = data["ans"].toString()
            val name_en = data["ans_en"].toString()

            // Answers are stored silently and linked to their question through "qid".
            val answer = Answer(id, q_id, name, name_en)
            execute {
                getDatabaseHandler().ansDao().insertAll(answer)
            }
        }
    }

    /**
     * Each send* helper follows one pattern: an intent to a screen, a one-shot PendingIntent, then
     * notify. Every helper uses request code 0 and notification id 0. An unsent PendingIntent for the
     * same screen would be handed back with its old extras, so the helpers passing an id update it.
     */
    private fun sendNewsNotification(title: String, content: String ,id:String) {
        // With FLAG_ACTIVITY_CLEAR_TOP, if Details is already in the task, the activities above it
        // are cleared and that instance receives the intent.
        val intent = Intent(this, Details::class.java)
        intent.putExtra("id", id)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once. The system matches
        // PendingIntents on the target screen and request code but not on extras, which is why
        // FLAG_UPDATE_CURRENT is needed to carry the new id.
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because all helpers post under id 0, a news notification replaces a chat, video or any
        // other notification still showing.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendFaqNotification(title: String, content: String,id:String) {
        val intent = Intent(this, QuesAns::class.java)
        // QuesAns gets the FAQ id as a String extra.
        intent.putExtra("id",id)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendQuesNotification(title: String, content: String,id:String) {
        // Questionnair gets the questionnaire title id as a String extra.
        val intent = Intent(this, Questionnair::class.java)
        intent.putExtra("id",id)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendVidNotification(title: String) {
        // This intent carries no extras, so FLAG_ONE_SHOT alone is used, and a stale PendingIntent
        // would still open the right screen.
        val intent = Intent(this, VideoActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The title is the news string resource, and the video's title appears as the body text.
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.news))
                .setContentText(title)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendChatNotification(content: String) {
        // There is no chat id extra, so the tap only brings up the Chating screen.
        val intent = Intent(this, Chating::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The title is the chat string resource, and the message text is the body.
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.chat))
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendMessageNotification(content: String,id: String) {
        val intent = Intent(this, PrivateChat::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // This is the only helper that puts "id" as an Int extra, so PrivateChat must read an Int.
        // Details, QuesAns and Questionnair read Strings. toInt cannot fail here because the value
        // came from an Int.
        intent.putExtra("id", id.toInt())
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.dronline))
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(this, NewsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // There is no content title. The text is the data map's string form, which is "{}" on the
        // only path that calls this helper.
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentText(remoteMessage.data.toString())
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun sendNotification(text: String) {
        // Used for photo notifications, so the tap opens Home rather than a specific image.
        val intent = Intent(this, Home::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this)
                .setContentText(text)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(0, notificationBuilder.build())
    }
}
