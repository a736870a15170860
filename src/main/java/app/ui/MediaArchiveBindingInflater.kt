/*
 * Builds the media archive screen's view binding: it inflates the layout, optionally adds it to
 * the parent, then looks up four required child views one after another. The lookups are nested,
 * so the first missing view stops the chain. The variable i always holds the id being searched
 * for, which lets the thrown exception name the missing view. On success the binding holds the
 * root and all four views.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.FragmentMediaArchiveBinding

object MediaArchiveBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMediaArchiveBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentMediaArchiveBinding {
        // Inflating without attaching and then adding manually keeps the returned view as the
        // layout root; p3 true with a null parent fails on the !! below.
        val rootView = p1.inflate(R.layout.fragment_media_archive, p2, false)
        if (p3) {
            p2!!.addView(rootView)
        }
        var i = R.id.addButton
        val addButton =
            ViewBindings.findChildViewById<LinearLayout>(rootView, i)
        if (addButton != null) {
            // The root is cast once addButton is found, so a root that is not a ConstraintLayout
            // fails with ClassCastException instead of the missing-view error.
            val root = rootView as ConstraintLayout
            i = R.id.recyclerView
            val archiveList =
                ViewBindings.findChildViewById<RecyclerView>(rootView, i)
            if (archiveList != null) {
                i = R.id.swipe
                val swipe =
                    ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, i)
                if (swipe != null) {
                    i = R.id.textAds
                    val archiveMedia =
                        ViewBindings.findChildViewById<TextView>(rootView, i)
                    if (archiveMedia != null) {
                        return FragmentMediaArchiveBinding(
                            root,
                            addButton,
                            archiveList,
                            swipe,
                            archiveMedia
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if recyclerView is absent, for example, i
        // still equals R.id.recyclerView and its resource name goes into the message.
        val missingId: String = rootView.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
