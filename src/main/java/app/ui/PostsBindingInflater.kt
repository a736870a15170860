/*
 * Inflates the posts layout into a FragmentPostsBinding that holds the FrameLayout root, the
 * ExoPlayerRecyclerView and the SwipeRefreshLayout. The view is inflated unattached and added to
 * the parent only when attach is true.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ir.soldevia.hami.view.ExoPlayerRecyclerView
import ui.binding.FragmentPostsBinding

object PostsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPostsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        boolean: Boolean
    ): FragmentPostsBinding {
        val v = inflater.inflate(R.layout.fragment_posts, container, false)
        if (boolean)
            // With attach true, a null container fails at the !!.
            container!!.addView(v)
        // This cast runs before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException before any ID is checked.
        val frameLayout = v as FrameLayout
        val lf = ViewBindings.findChildViewById<ExoPlayerRecyclerView>(v, R.id.lf) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.lf)
        )
        val srl = ViewBindings.findChildViewById<SwipeRefreshLayout>(v, R.id.srl) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.srl)
        )
        return FragmentPostsBinding(
            frameLayout,
            lf,
            srl
        )
    }
}
