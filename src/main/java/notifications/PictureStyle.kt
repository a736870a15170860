package notifications

import androidx.core.graphics.drawable.IconCompat
import androidx.core.app.NotificationCompat

/**
 * The expanded look of a pushed notification with an image: [picture] (a bitmap icon) shown large, with
 * [summaryText] under it when [summaryTextSet].
 */
class PictureStyle {
    /**
     * A null picture gives a style with no big image.
     */
    var picture: IconCompat? = null
    var summaryText: CharSequence? = null
    /**
     * Separate flag so summaryText is applied only once set, even when it was set to null.
     */
    var summaryTextSet = false

    /** The AndroidX style that shows the picture. */
    fun toCompatStyle(): NotificationCompat.Style = NotificationCompat.BigPictureStyle().also { style ->
        style.bigPicture(picture?.bitmap)
        if (summaryTextSet) style.setSummaryText(summaryText)
    }
}
