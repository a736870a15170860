/*
 * Watches rows leaving the feed, and if the row that goes holds the video surface, it detaches the
 * video view.
 */
package app.scope

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.soldevia.hami.view.ExoPlayerRecyclerView

/** Stops the feed video when the row that plays it scrolls out of [recyclerView]. */
class ChildAttachListener(private val recyclerView: ExoPlayerRecyclerView) :
    RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) = Unit

    override fun onChildViewDetachedFromWindow(view: View) {
        var parent = recyclerView.videoSurfaceView?.parent
        // The loop climbs from the surface's parent through its ancestor ViewGroups and stops at a
        // null or non-ViewGroup parent, such as a surface that is not attached.
        while (parent is ViewGroup) {
            if (parent === view) {
                recyclerView.detachVideoView()
                return
            }
            parent = parent.parent
        }
    }
}
