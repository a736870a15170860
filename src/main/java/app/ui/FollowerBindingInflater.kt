/*
 * Inflates the follower layout and binds its two required children, a LinearLayout and a
 * RecyclerView, into a FragmentFollowerBinding. It fails fast, naming the resource, when either id
 * is absent.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ui.binding.FragmentFollowerBinding
import androidx.viewbinding.ViewBindings

object FollowerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFollowerBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentFollowerBinding {
        // The layout is always inflated detached and attached by hand below, so a true
        // attachToParent with a null container throws at the !! call.
        val root = inflater.inflate(2131558517, container, false)
        if (attachToParent) {
            container!!.addView(root)
        }
        // missingId is reused for each lookup so the error message names the id that failed.
        var missingId = 2131362346
        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
        if (linearLayout == null) {
            val name = root.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        missingId = 2131363007
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
        if (recyclerView == null) {
            val name = root.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        return FragmentFollowerBinding(root as ConstraintLayout, linearLayout, recyclerView)
    }
}
