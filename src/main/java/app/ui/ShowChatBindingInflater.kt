/*
 * Inflates the chat screen layout and binds a button, the message composer, the message list and
 * an included bar into a FragmentShowChatBinding. Each required id is looked up in turn, and a
 * missing one throws with its resource name. The bar's children are searched inside the
 * placeholder view rather than the root.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ButtonBarBinding
import ui.binding.FragmentShowChatBinding
import com.google.android.material.button.MaterialButton
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import androidx.viewbinding.ViewBindings

object ShowChatBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentShowChatBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentShowChatBinding {
        // The view is inflated detached and added to container only when attachToParent is true,
        // and a null container then throws.
        val root = inflater.inflate(2131558551, container, false)
        if (attachToParent) {
            container!!.addView(root)
        }
        var missingId = 2131362078
        val button = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
        if (button == null) {
            val name = root.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        missingId = 2131362793
        val composer = ViewBindings.findChildViewById<MessageComposerView>(root, missingId)
        if (composer == null) {
            val name = root.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        missingId = 2131362803
        val messages = ViewBindings.findChildViewById<MessageListView>(root, missingId)
        if (messages == null) {
            val name = root.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        missingId = 2131362869
        // Fetched as a plain View because its children are searched next, and it is then cast to
        // LinearLayout for the bar binding.
        val placeholder = ViewBindings.findChildViewById<View>(root, missingId)
        if (placeholder == null) {
            val name = root.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        // the ids below belong to the included bar, so their names come from its resources
        missingId = 2131362066
        // Searching from placeholder confines the match to the bar's own subtree instead of the
        // whole root.
        val barButton = ViewBindings.findChildViewById<MaterialButton>(placeholder, missingId)
        if (barButton == null) {
            val name = placeholder.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        missingId = 2131362639
        val image = ViewBindings.findChildViewById<AppCompatImageView>(placeholder, missingId)
        if (image == null) {
            val name = placeholder.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        // Throws ClassCastException if the placeholder is not a LinearLayout, and this same
        // instance fills two constructor slots below.
        val linearLayout = placeholder as LinearLayout
        missingId = 2131363394
        val text = ViewBindings.findChildViewById<TextView>(placeholder, missingId)
        if (text == null) {
            val name = placeholder.resources.getResourceName(missingId)
            throw java.lang.NullPointerException("Missing required view with ID: ".plus(name))
        }
        // The root must be a ConstraintLayout or the cast throws, and all lookups above finish
        // before any binding is built, so no partial binding is returned.
        return FragmentShowChatBinding(
            root as ConstraintLayout,
            button,
            composer,
            messages,
            ButtonBarBinding(
                linearLayout,
                barButton,
                linearLayout,
                1
            )
        )
    }
}
