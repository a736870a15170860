/*
 * Inflates the add-story layout and wraps its root and three required child views in a
 * FragmentAddStoryBinding, throwing if any of them is absent. The inflater object matches a
 * three-argument function type, so it can be passed wherever such a binding factory is expected.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import ir.soldevia.hami.R
import ui.binding.FragmentAddStoryBinding

object AddStoryBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAddStoryBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        addToParent: Boolean,
    ): FragmentAddStoryBinding {
        // Inflating with attachToRoot false and adding the view by hand lets root stay the
        // layout's own root; when addToParent is true, parent must be non-null or the !! throws.
        val root = inflater.inflate(R.layout.fragment_add_story, parent, false)
        if (addToParent) {
            parent!!.addView(root)
        }
        // id is updated before each lookup so the exception message names the first view not
        // found; for example, a missing previewView reports previewView's resource name.
        var id = R.id.captionView
        val captionView = ViewBindings.findChildViewById<TextInputEditText>(root, id)
        if (captionView != null) {
            id = R.id.previewView
            val previewView = ViewBindings.findChildViewById<ImageView>(root, id)
            if (previewView != null) {
                id = R.id.toolbarView
                val toolbarView = ViewBindings.findChildViewById<TextView>(root, id)
                if (toolbarView != null) {
                    // The cast assumes the layout root is a ConstraintLayout.
                    return FragmentAddStoryBinding(root as ConstraintLayout, captionView, previewView, toolbarView)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
