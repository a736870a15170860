/*
 * Inflates the media layout by hand and binds it, checking the required children in order: app
 * bar, media list, then refresh layout. The first missing child throws a NullPointerException that
 * names its resource. When all are present, the binding is built from the root, the bound app bar
 * and the list.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import ir.soldevia.hami.R
import ui.binding.ButtonBarBinding
import ui.binding.FragmentMediaBinding

object MediaBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> Any {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Any {
        // The view is always inflated detached and added afterwards, so an attachToParent of true
        // needs a non-null parent.
        val root = inflater.inflate(R.layout.media, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // The layout's root must be a ConstraintLayout, or this cast fails.
        val rootView = root as ConstraintLayout
        val appBar = ViewBindings.findChildViewById<View>(root, R.id.app_bar)
        if (appBar != null) {
            val appBarBinding = ButtonBarBinding.bind(appBar)
            val rvMedia = ViewBindings.findChildViewById(root, R.id.rv_media) as RecyclerView?
            if (rvMedia != null) {
                val srlMedia = ViewBindings.findChildViewById(root, R.id.srl_media) as SwipeRefreshLayout?
                if (srlMedia != null) {
                    return FragmentMediaBinding(rootView, appBarBinding, rvMedia)
                }
                val missingId = R.id.srl_media
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            } else {
                val missingId = R.id.rv_media
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
        } else {
            val missingId = R.id.app_bar
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
        }
    }
}
