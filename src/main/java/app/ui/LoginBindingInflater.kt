/*
 * Inflates the login layout into a FragmentLoginBinding, checking each required view in a fixed
 * order and stopping at the first one that is absent. A mutable id tracks the current lookup so
 * the final exception can name it; only when every check passes are the root and four views handed
 * to the binding.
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import ir.soldevia.hami.R
import ui.binding.FragmentLoginBinding

object LoginBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentLoginBinding {
        // Inflated detached; parent only supplies layout params, and attaching is done by addView
        // below.
        val root = inflater.inflate(R.layout.fragment_login, parent, false)
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise the !! throws
            // before any lookup runs.
            parent!!.addView(root)
        }

        // Id of the view being looked up, reported if it is missing
        var id = R.id.btn_register
        val btnRegister = ViewBindings.findChildViewById<MaterialButton>(root, id)
        if (btnRegister != null) {
            id = R.id.btn_submit
            val btnSubmit = ViewBindings.findChildViewById<MaterialButton>(root, id)
            if (btnSubmit != null) {
                id = R.id.content
                // content and tv_title must exist but are presence-only checks; neither reaches
                // the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                    id = R.id.et_mobile
                    val etMobile = ViewBindings.findChildViewById<TextInputEditText>(root, id)
                    if (etMobile != null) {
                        id = R.id.til_mobile
                        val tilMobile = ViewBindings.findChildViewById<TextInputLayout>(root, id)
                        if (tilMobile != null) {
                            id = R.id.toolbar
                            // The toolbar is fetched as a plain View so that the cast below, not
                            // the lookup, decides its type; a different widget throws
                            // ClassCastException instead of reaching the missing-view exception.
                            val toolbar = ViewBindings.findChildViewById<View>(root, id)
                            if (toolbar != null) {
                                // Only the toolbar's type is checked
                                toolbar as MaterialToolbar
                                id = R.id.tv_title
                                if (ViewBindings.findChildViewById<MaterialTextView>(root, id) != null) {
                                    // The root is cast to LinearLayout only here, so a different
                                    // root type surfaces as ClassCastException only after all
                                    // seven lookups succeed.
                                    return FragmentLoginBinding(
                                        root as LinearLayout,
                                        btnRegister,
                                        btnSubmit,
                                        etMobile,
                                        tilMobile
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if til_mobile is missing, id was set to R.id.til_mobile just before its lookup,
        // so the message names til_mobile.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
