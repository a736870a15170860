/*
 * Builds the communication screen's view binding from its layout. It inflates the layout,
 * optionally attaches it to the parent, and checks that every required child view is present. It
 * then wraps the root and the eight cards in FragmentCommunicationBinding. The object is a
 * three-argument function, so a fragment base class can take it as its binding factory and call it
 * with an inflater, a parent and an attach flag.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import ir.soldevia.hami.R
import ui.binding.FragmentCommunicationBinding

/**
 * Callers use this as a plain function value, for example CommunicationBindingInflater(inflater,
 * container, false), which SettingsFragment passes to its base class.
 */
object CommunicationBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCommunicationBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCommunicationBinding {
        // The layout is always inflated detached so the views can be checked first; it is attached
        // by hand only when asked.
        val root = inflater.inflate(R.layout.fragment_communication, parent, false)
        // If attachToParent is true, parent must be non-null or the !! throws a
        // NullPointerException.
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Each lookup fails fast with a NullPointerException naming the missing resource ID, so a
        // layout edit that drops or renames a view fails at inflation rather than later in a click
        // handler.
        val button1 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card1)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card1))
        val card2 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card2)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card2))
        val card3 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card3)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card3))
        val card4 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card4)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card4))
        val card5 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card5)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card5))
        val card6 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card6)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card6))
        val card7 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card7)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card7))
        val card8 = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card8)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card8))
        // The progress bar, the text views and the warning view are only checked for presence;
        // they are not kept in the binding, so code that needs them must look them up again.
        ViewBindings.findChildViewById<CircularProgressIndicator>(root, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.progressBar))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView71)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView71))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView72)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView72))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView73)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView73))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView74)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView74))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView75)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView75))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView76)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView76))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView77)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView77))
        ViewBindings.findChildViewById<TextView>(root, R.id.textView78)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textView78))
        ViewBindings.findChildViewById<MaterialButton>(root, R.id.warningView)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.warningView))
        // The root must be a ScrollView or the cast throws a ClassCastException; the cards are
        // passed in the order card1 to card8.
        return FragmentCommunicationBinding(
            root as ScrollView,
            button1,
            card2,
            card3,
            card4,
            card5,
            card6,
            card7,
            card8,
        )
    }
}
