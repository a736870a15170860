/*
 * Builds the view binding for the new-story screen: it inflates the layout, looks up each required
 * child by id in a fixed order, and returns a FragmentNewStoryBinding that holds them. The lookups
 * are nested, so the first missing view stops the search. missingId always names the view being
 * sought at that moment, so the exception at the end identifies exactly which one was absent.
 * Attaching to the parent happens by hand after inflation rather than through the inflater.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import ir.soldevia.hami.R
import ui.binding.FragmentNewStoryBinding

object NewStoryInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewStoryBinding {

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewStoryBinding {
        // Inflating with attach set to false returns the layout's own root, which the binding
        // needs as its root view; inflating attached would return the parent instead.
        val rootView = layoutInflater.inflate(R.layout.fragment_new_story, parent, false)
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent!!.addView(rootView)
        }
        // Holds the id of the view being looked up, reported when it is missing
        var missingId = R.id.add_gallery_images_button
        // For example, if the layout lacked edit_text, the first three lookups succeed, missingId
        // becomes edit_text, the next check fails, and control falls through to the throw.
        val addGalleryImagesButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.add_gallery_images_button)
        if (addGalleryImagesButton != null) {
            missingId = R.id.add_photo_button
            val addPhotoButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.add_photo_button)
            if (addPhotoButton != null) {
                missingId = R.id.bottom_sheet_divider
                val bottomSheetDivider = ViewBindings.findChildViewById<View>(rootView, R.id.bottom_sheet_divider)
                if (bottomSheetDivider != null) {
                    missingId = R.id.edit_text
                    val editText = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.edit_text)
                    if (editText != null) {
                        missingId = R.id.image_preview
                        val imagePreview = ViewBindings.findChildViewById<ImageView>(rootView, R.id.image_preview)
                        if (imagePreview != null) {
                            missingId = R.id.preview_layout
                            val previewLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.preview_layout)
                            if (previewLayout != null) {
                                missingId = R.id.recycler_view
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
                                if (recyclerView != null) {
                                    missingId = R.id.toolbar
                                    val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar)
                                    if (toolbarView != null) {
                                        // The toolbar is required and is cast to MaterialToolbar,
                                        // so a different view type with this id fails the cast.
                                        val toolbar = toolbarView as MaterialToolbar
                                        // The layout's root must be a ConstraintLayout for this
                                        // cast to succeed.
                                        return FragmentNewStoryBinding(
                                            rootView as ConstraintLayout,
                                            addGalleryImagesButton,
                                            addPhotoButton,
                                            bottomSheetDivider,
                                            editText,
                                            imagePreview,
                                            previewLayout,
                                            recyclerView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the id into its
        // package-qualified resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }
}
