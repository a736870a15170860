/*
 * Handles the tap and dismiss broadcasts attached to general push notifications. Each broadcast
 * reports its notification id with the status "clicked" or "dismissed". A tap then opens the
 * notification's link, or the splash screen when there is no link or nothing can open it.
 */
package ir.soldevia.hami.service

import app.network2.ApiClient
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.network2.NotificationStatusReporter
import ir.soldevia.hami.activity.SplashScreenActivity

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to false, so such a broadcast is reported as a dismissal.
        val clicked = intent.getBooleanExtra("clicked", false)
        val notificationId = intent.getStringExtra("notification_id")
        val status = if (clicked) "clicked" else "dismissed"
        val api = ApiClient.instance
        NotificationStatusReporter.send(notificationId, status)
        if (clicked) {
            val deepLink = intent.getStringExtra("link")
            // A null or empty link opens the splash screen instead.
            val finalIntent = if (deepLink.isNullOrEmpty()) {
                Intent(
                    context,
                    SplashScreenActivity::class.java
                )
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            }

            finalIntent.apply {
                // NEW_TASK is required to start an activity from a receiver's context, and
                // CLEAR_TASK replaces whatever task the app already had.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                try {
                    context.startActivity(putExtra("from_notification", true))
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(context, SplashScreenActivity::class.java)
                            .setFlags(flags)
                            .putExtra("from_notification", true)
                    )
                }
            }
        }
    }
}
