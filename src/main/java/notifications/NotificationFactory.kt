package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/**
 * Lazily made parts of the chat notifications. Kind 0 makes the notification channel that chat
 * messages are posted on; kinds 1 and 2 hand out the [provider] they were given.
 */
class NotificationFactory(
    private val context: Context,
    private val provider: Any?,
    private val kind: Int,
) : () -> Any {

    /**
     * The context-only form is kind 0, the channel maker, with no provider.
     */
    constructor(context: Context) : this(context, null, 0)

    /**
     * Kind 0 builds a new channel object on every call. Any other kind throws NullPointerException
     * when no provider was given.
     */
    override fun invoke(): Any = when (kind) {
        0 -> NotificationChannel(
            CHANNEL_ID,
            context.applicationInfo.loadLabel(context.packageManager).toString(),
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        else -> provider!!
    }

    companion object {
        /**
         * Android identifies a channel by this id. A different id is a different channel, so user
         * settings on the old one no longer apply.
         */
        const val CHANNEL_ID = "stream_GetStreamClientNotifications"
    }
}
