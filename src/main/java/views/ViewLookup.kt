package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Child view lookup for the hand-written binding inflaters. Returns the plain View, so callers cast
 * it to the type they expect; null when no descendant of rootView has the id.
 */
object ViewLookup {

    /**
     * The lookup is typed to View, so no cast happens here.
     */
    fun findChildViewById(rootView: View, id: Int): View? {
        return ViewBindings.findChildViewById<View>(rootView, id)
    }
}
