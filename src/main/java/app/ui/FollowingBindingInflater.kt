/*
 * Builds the following screen's view binding: inflates the layout, optionally attaches it to the
 * parent, checks the required message container and recycler view, and wraps them with the root.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.FragmentFollowingBinding

object FollowingBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentFollowingBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFollowingBinding {
        // The layout is inflated detached and attached by hand only when requested; a null parent
        // with attachToParent set throws.
        val root = inflater.inflate(R.layout.fragment_following, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val cliMessage = ViewBindings.findChildViewById<LinearLayout>(root, R.id.cliMessage)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cliMessage))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerView))
        // The root must be a ConstraintLayout or the cast throws.
        return FragmentFollowingBinding(
            root as ConstraintLayout,
            cliMessage,
            recyclerView,
        )
    }
}
