/*
 * Inflates the saved-media collection layout and binds its state layout, list and swipe-refresh
 * views, checked in that order. Each failed branch assigns layoutId for the view that was absent,
 * rather than a running id being kept, and one throw reports it.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.binding.SavedMediaCollectionBinding
import app.ui.InflateFunction
import views.ViewLookup

object SavedMediaCollectionInflater : InflateFunction<SavedMediaCollectionBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): SavedMediaCollectionBinding {
        val root = inflater.inflate(2131558545, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // The FrameLayout cast runs before any lookup, so a root of another class throws
        // ClassCastException rather than a missing-view error.
        val root2 = root as FrameLayout
        val rootView = root
        val layoutId: Int
        val stateLayout = ViewLookup.findChildViewById(rootView, 2131362346) as LinearLayout?
        if (stateLayout != null) {
            val recyclerView = ViewLookup.findChildViewById(rootView, 2131363007) as RecyclerView?
            if (recyclerView != null) {
                val swipeRefresh = ViewLookup.findChildViewById(rootView, 2131363014) as SwipeRefreshLayout?
                if (swipeRefresh != null) {
                    return SavedMediaCollectionBinding(root2, stateLayout, recyclerView, swipeRefresh)
                }
                layoutId = 2131363014
            } else {
                layoutId = 2131363007
            }
        } else {
            // With stateLayout missing, the later views are never looked up, so 2131362346 is
            // reported even if they are absent too.
            layoutId = 2131362346
        }
        val missingId = rootView.resources.getResourceName(layoutId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
