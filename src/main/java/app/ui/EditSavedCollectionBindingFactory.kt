/*
 * Inflates the edit-saved-collection layout and wraps its views in a
 * FragmentEditSavedCollectionBinding. The object is itself the inflate function, taking an
 * inflater, an optional parent and an attach flag, so it can be passed wherever such a function is
 * expected. Each required child is looked up by ID, and a missing one stops inflation with a
 * NullPointerException naming the resource.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import ir.soldevia.hami.R
import ui.binding.FragmentEditSavedCollectionBinding

object EditSavedCollectionBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditSavedCollectionBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachParent: Boolean
    ): FragmentEditSavedCollectionBinding {
        // Inflated unattached so that attaching depends only on the caller's flag below.
        val root = inflater.inflate(R.layout.fragment_edit_saved_collection, container, false)
        if(attachParent){
            // Passing attachParent as true with a null container throws here.
            container!!.addView(root)
        }
        val titleInput = ViewBindings.findChildViewById(root, R.id.title_input) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.title_input)}")
        val coverEdit = ViewBindings.findChildViewById(root, R.id.cover_edit) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cover_edit)}")
        // cover_delete and tv_create are only checked for presence; neither is passed to the
        // binding.
        ViewBindings.findChildViewById(root, R.id.cover_delete) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cover_delete)}")
        val tvCoverDelete = ViewBindings.findChildViewById(root, R.id.tv_cover_delete) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_cover_delete)}")
        ViewBindings.findChildViewById(root, R.id.tv_create) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_create)}")
        val tvCancel = ViewBindings.findChildViewById(root, R.id.tv_cancel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_cancel)}")
        // The layout root must be a FrameLayout, or this cast throws a ClassCastException.
        val viewBinding = FragmentEditSavedCollectionBinding(root as FrameLayout, titleInput, coverEdit, tvCoverDelete, tvCancel)
        return viewBinding
    }
}
