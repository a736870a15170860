package notifications

import androidx.core.app.NotificationCompat

/**
 * The expanded look of a pushed notification, chosen by [kind]: 0 long text ([content] is the
 * text), 1 lines ([content] is the list of lines, newest last).
 */
class NotificationStyle(val kind: Int) {

    /**
     * Kind 1 starts with an empty mutable list to add lines to. Kind 0 starts with no text.
     */
    var content: Any? = if (kind == 1) ArrayList<CharSequence>() else null

    /** The AndroidX style that shows [content]. */
    fun toCompatStyle(): NotificationCompat.Style = when (kind) {
        // Every kind other than 0 is read as lines. Content of the wrong type throws
        // ClassCastException.
        0 -> NotificationCompat.BigTextStyle().bigText(content as CharSequence?)
        else -> NotificationCompat.InboxStyle().also { style ->
            @Suppress("UNCHECKED_CAST")
            (content as List<CharSequence>).forEach { style.addLine(it) }
        }
    }
}
