package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The app's notification channels (Android 8 on): general notices and pushes, chat messages, and
 * other updates. The push service posts on [DEFAULT_CHANNEL_ID].
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {
    /**
     * Keep these ids unchanged: the system stores the user's settings per channel id, and the push
     * service posts on this id.
     */
    const val DEFAULT_CHANNEL_ID = "default_channel"
    const val CHAT_CHANNEL_ID = "chat_channel"
    const val EXTRA_CHANNEL_ID = "extra_channel"

    /**
     * The name appears in the system settings. Once a channel exists, the system ignores
     * importance changes the app makes to it.
     */
    @JvmStatic
    fun groupOrderChannel(): NotificationChannel =
        NotificationChannel(DEFAULT_CHANNEL_ID, "اعلان‌ها", NotificationManager.IMPORTANCE_HIGH)

    @JvmStatic
    fun channelOrderChannel(): NotificationChannel =
        NotificationChannel(CHAT_CHANNEL_ID, "پیام‌ها", NotificationManager.IMPORTANCE_HIGH)

    /**
     * Default importance, below the two high-importance channels.
     */
    @JvmStatic
    fun extraChannel(): NotificationChannel =
        NotificationChannel(EXTRA_CHANNEL_ID, "سایر", NotificationManager.IMPORTANCE_DEFAULT)
}
