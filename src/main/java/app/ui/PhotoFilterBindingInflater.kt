/*
 * Inflates the filter list layout into a ListFrameBinding holding the root and its filter
 * RecyclerView, and throws if the RecyclerView is missing.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.ListFrameBinding

/**
 * Builds ListFrameBinding. Its root must be a FrameLayout and it must contain rvFilters.
 */
object PhotoFilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListFrameBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListFrameBinding {
        val root = inflater.inflate(R.layout.fragment_photo_filter, parent, false)

        // attachToParent true with a null parent throws from the !! before the RecyclerView is
        // looked up.
        if (attachToParent) {
            parent!!.addView(root)
        }

        val rootLayout = root as FrameLayout
        // With a single lookup there is no id tracker; the resource name for the error is read
        // directly from R.id.rvFilters.
        val rvFilters = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvFilters)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rvFilters)}")
        return ListFrameBinding(rootLayout, rvFilters)
    }
}
