/*
 * Inflates the request-accept layout into a FragmentRequestAcceptBinding after confirming, one id
 * at a time, that each required view is present. The lookups are nested so each runs only after
 * the previous one succeeded, and the id variable always holds the last attempted id for the
 * exception at the end. The root must be a ConstraintLayout, which is checked only by the cast in
 * the return.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ir.soldevia.hami.R
import ui.binding.FragmentRequestAcceptBinding

object RequestAcceptBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentRequestAcceptBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRequestAcceptBinding {
        // Inflated detached so the parent only contributes layout params; attachment, if
        // requested, is done once by addView.
        val root = inflater.inflate(R.layout.fragment_request_accept, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }

        // Id of the view being looked up, reported if it is missing
        var id = R.id.button
        val button = ViewBindings.findChildViewById<MaterialButton>(root, id)
        if (button != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<LinearLayout>(root, id)
            if (content != null) {
                id = R.id.toolbar
                // A view of another type under this id throws ClassCastException at the cast
                // rather than the missing-view exception, and the toolbar itself is not passed to
                // the binding.
                val toolbar = ViewBindings.findChildViewById<View>(root, id)
                if (toolbar != null) {
                    // Only the toolbar's type is checked
                    toolbar as MaterialToolbar
                    id = R.id.tv_district
                    val districtText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                    if (districtText != null) {
                        id = R.id.tv_gender
                        val genderText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                        if (genderText != null) {
                            id = R.id.tv_name
                            val nameText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                            if (nameText != null) {
                                id = R.id.tv_rating
                                val ratingText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                                if (ratingText != null) {
                                    id = R.id.tv_rating_count
                                    // Example: with tv_rating present but tv_rating_count missing,
                                    // control passes the first seven checks, fails at the eighth,
                                    // and the exception names tv_rating_count.
                                    val ratingCountText = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                                    if (ratingCountText != null) {
                                        id = R.id.tv_price
                                        // tv_price is held under the name textView and passed as
                                        // the last constructor argument.
                                        val textView = ViewBindings.findChildViewById<MaterialTextView>(root, id)
                                        if (textView != null) {
                                            // Six MaterialTextViews are passed by position, so
                                            // swapping any two still compiles but puts the wrong
                                            // text view behind a binding field; keep this order
                                            // aligned with the constructor.
                                            return FragmentRequestAcceptBinding(
                                                root as ConstraintLayout,
                                                button,
                                                content,
                                                districtText,
                                                genderText,
                                                nameText,
                                                ratingText,
                                                ratingCountText,
                                                textView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on the first missing view only; later views in the chain are never looked up, so
        // they are not reported.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
