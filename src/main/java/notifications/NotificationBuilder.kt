package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Collects the parts of a pushed notification on channel [channelId] and builds it with AndroidX's
 * NotificationCompat.Builder. [notification] is the template whose small icon and delete intent
 * every built notification takes.
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {

    /**
     * A bare template. build reads only its icon and deleteIntent from it, so those two must be
     * set here before building.
     */
    val notification = Notification()
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var contentIntent: PendingIntent? = null
    var group: String? = null

    private var autoCancel = false
    /**
     * Holds the already converted AndroidX style. Setting either kind replaces the other, and a
     * null argument clears it.
     */
    private var style: NotificationCompat.Style? = null

    /** Whether a tap on the notification removes it. */
    fun setAutoCancel(autoCancel: Boolean): NotificationBuilder {
        this.autoCancel = autoCancel
        return this
    }

    fun setStyle(style: NotificationStyle?): NotificationBuilder {
        this.style = style?.toCompatStyle()
        return this
    }

    fun setStyle(style: PictureStyle?): NotificationBuilder {
        this.style = style?.toCompatStyle()
        return this
    }

    /**
     * Each call makes a fresh compat builder, so building twice gives two separate notifications
     * from the current fields.
     */
    fun build(): Notification = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(notification.icon)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setContentIntent(contentIntent)
        .setDeleteIntent(notification.deleteIntent)
        .setGroup(group)
        .setAutoCancel(autoCancel)
        .setStyle(style)
        .build()

    /**
     * Example for clip: a 6000-character text becomes its first 5120 characters. Null and texts of
     * up to 5120 characters come back unchanged.
     */
    companion object {
        /** Longest text a notification keeps (as NotificationCompat.Builder cuts it). */
        private const val MAX_TEXT_LENGTH = 5 * 1024

        /** [text] cut to the length a notification shows. */
        @JvmStatic
        fun clip(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_TEXT_LENGTH) text.subSequence(0, MAX_TEXT_LENGTH) else text

        /** The same cut as [clip]. */
        @JvmStatic
        fun limitText(text: CharSequence?): CharSequence? = clip(text)
    }
}
