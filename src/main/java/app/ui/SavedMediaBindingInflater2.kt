/*
 * Inflates the add-saved-media layout into a ListFrameBinding that holds only the FrameLayout root
 * and the RecyclerView with ID lf. The layout is inflated unattached and added to the parent only
 * when attach is true.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.soldevia.hami.R
import ui.binding.ListFrameBinding

object SavedMediaBindingInflater2 : (LayoutInflater, ViewGroup?, Boolean) -> ListFrameBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        boolean: Boolean
    ): ListFrameBinding {
        val v = inflater.inflate(R.layout.fragment_add_saved_media, container, false)
        if (boolean)
            // If attach is true and the container is null, the !! throws.
            container!!.addView(v)
        // Each lookup in this method throws a NullPointerException that names the missing ID. The
        // layout must therefore contain both buttons, the card, linearLayout2, lf and path_folder,
        // whether or not the binding keeps them.
        val fileMoveButton =
            ViewBindings.findChildViewById<MaterialButton>(v, R.id.fileMoveButton) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.fileMoveButton)
            )
        val fileShareButton =
            ViewBindings.findChildViewById<MaterialButton>(v, R.id.fileShareButton) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.fileShareButton)
            )
        // frameLayout is resolved as a MaterialCardView, so that ID must be on a card rather than
        // on a FrameLayout.
        val frameLayout = ViewBindings.findChildViewById<MaterialCardView>(v, R.id.frameLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.frameLayout)
            )
        // The root cast comes after three lookups, so a missing button fails before a wrong root
        // type does.
        val root = v as FrameLayout
        val linearLayout2 =
            ViewBindings.findChildViewById<LinearLayout>(v, R.id.linearLayout2) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.linearLayout2)
            )
        val linearLayoutList =
            ViewBindings.findChildViewById<RecyclerView>(v, R.id.lf) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.lf)
            )
        val path_folder =
            ViewBindings.findChildViewById<TextView>(v, R.id.path_folder) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.path_folder)
            )
        return ListFrameBinding(
            root,
            linearLayoutList
        )
    }
}
