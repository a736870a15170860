package app.notification

import android.app.PendingIntent
import androidx.core.app.NotificationCompat

/**
 * Collects a notification action: [icon], [title], the [intent] it fires, its [remoteInputs] (for
 * a typed reply) and whether the system may offer generated replies; [build] makes the action.
 */
class NotificationActionBuilder(
    val icon: Int,
    val title: CharSequence?,
    val intent: PendingIntent?,
) {
    var remoteInputs: ArrayList<RemoteInputSpec> = ArrayList()
    var allowGeneratedReplies: Boolean = false

    fun build(): NotificationCompat.Action {
        val builder = NotificationCompat.Action.Builder(icon, title, intent)
        // Each spec becomes one RemoteInput, added in list order; an empty list gives an action
        // with no reply field.
        remoteInputs.forEach { builder.addRemoteInput(it.toRemoteInput()) }
        // Set on every build, so false is passed explicitly when unchanged.
        builder.setAllowGeneratedReplies(allowGeneratedReplies)
        return builder.build()
    }
}
