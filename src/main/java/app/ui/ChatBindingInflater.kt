/*
 * Inflates the chat fragment layout and builds its binding. It checks that every required child
 * view exists before any of them is handed out. It has the three-argument shape of a view-binding
 * inflate function, so it can be passed wherever such a function is expected. A missing view stops
 * inflation with a NullPointerException that names the resource id.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import ir.soldevia.hami.R
import ui.binding.ButtonBarBinding
import ui.binding.FragmentChatBinding

object ChatBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentChatBinding
{
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChatBinding {
        // Inflated with attachToParent false so that inflate returns the layout root and not the
        // parent; attaching, when asked for, is done by hand on the next line.
        val view = inflater.inflate(R.layout.fragment_chat, parent, false)
        // When attachToParent is true, parent must be non-null, or this throws.
        if (attachToParent) parent!!.addView(view)
        val clickableArea = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.backup)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.backup))
        val channelListView = ViewBindings.findChildViewById<ChannelListView>(view, R.id.channelListView)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.channelListView))
        val createButton = ViewBindings.findChildViewById<View>(view, R.id.createButton)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.createButton))
        // This view and the yesText and destroyText views are only checked for presence, so
        // removing any of them from the layout makes inflation fail here.
        ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fabView)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.fabView))
        val buttonBarView = ViewBindings.findChildViewById<View>(view, R.id.buttonBarView)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.buttonBarView))
        // The button bar gets its own nested binding, built from the view found just above.
        val buttonBar = ButtonBarBinding.bind(buttonBarView)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.yesText)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.yesText))
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.destroyText)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.destroyText))
        val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.messageText)
            ?: throw NullPointerException("Missing required view with ID: " +
                view.resources.getResourceName(R.id.messageText))
        // The cast requires the top element of fragment_chat to be a ConstraintLayout; any other
        // root type throws ClassCastException.
        return FragmentChatBinding(
            view as ConstraintLayout,
            clickableArea,
            channelListView,
            createButton,
            buttonBar,
            messageText)
    }
}
