/*
 * Turns a received broadcast into a notification whose text is the intent's "name" extra and whose
 * tap opens MainActivity. The work happens only on API 26 and up. There a channel is registered, a
 * PendingIntent is built, and the notification is posted under the fixed ID 0, so each new alarm
 * replaces the previous notification.
 */
package com.chad.algeriecalendrier.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.chad.algeriecalendrier.R
import com.chad.algeriecalendrier.feature.main.MainActivity

class AlarmReceiver : BroadcastReceiver() {

    /**
     * The context is later force-unwrapped, so a null context throws instead of skipping; a null
     * intent only leaves the text empty.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        //Get notification manager
        val mNotificationManager:NotificationManager?

        val mBuilder: NotificationCompat.Builder

        //Define an ID for the notification
        val mNotificationID: Int = 0

        var resultPendingIntent: PendingIntent? = null

        // The same ID is used to create the channel and to build the notification, so both uses
        // must stay identical.
        var notificationsChannelID = "5467"

        // Below API 26 the whole block is skipped, so nothing is shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //Create a notification channel
            val name = "Channel Name"
            val description = "Channel Description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(notificationsChannelID, name, importance)
            channel.description = description

            //Register the channel with the system
            mNotificationManager =
                context?.getSystemService(NotificationManager::class.java)

            // This runs on every broadcast, and registering an ID that already exists does not add
            // a second channel.
            mNotificationManager?.createNotificationChannel(channel)

            //Explicit Intent to open the Activity
            val resultIntent = Intent(context, MainActivity::class.java)
            // NEW_TASK is required because the activity is started from a non-activity context;
            // CLEAR_TASK makes MainActivity the only activity in that task.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            //Create a PendingIntent using Intent object
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // With request code 0 and the same intent, the same PendingIntent is matched on
                // every call.
                resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

            } else {
                // Between API 26 and 30, FLAG_UPDATE_CURRENT refreshes the extras of a matching
                // existing PendingIntent.
                resultPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

            // The "name" extra fills both the collapsed text and the expanded BigTextStyle, so
            // long names stay readable when expanded.
            mBuilder = NotificationCompat.Builder(context!!, notificationsChannelID)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context?.getString(R.string.app_name))
                .setContentText(intent?.getStringExtra("name"))
                .setStyle(NotificationCompat.BigTextStyle().bigText(
                    intent?.getStringExtra("name")
                ))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            //Issue the notification
            mNotificationManager!!.notify(mNotificationID,mBuilder.build())
        }
    }
}
