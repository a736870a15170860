package app.ui2

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Settings of a long-press preview overlay ([TouchHost]): the activity it is shown in, the layout
 * of the preview, the list whose touch interception is turned off while the preview shows, the
 * views that open the preview on a long press, and the object told when the finger rests on
 * (or leaves) one of the preview's touch targets.
 */
class OverlayConfig(
    @JvmField val context: Activity,
) {
    /** Layout inflated as the preview's content. */
    @JvmField
    var layoutRes: Int = 0

    /** List that must not steal the gesture while the preview is shown; may be null. */
    @JvmField
    var recycler: RecyclerView? = null

    /** Views that open the preview on a long press, each with no list position (-1). */
    @JvmField
    val views: ArrayList<View> = ArrayList()

    /** Receiver of hold and leave events on the preview's touch targets, or null for none. */
    @JvmField
    var target: Any? = null
}
