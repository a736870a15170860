/*
 * Builds a FragmentSignupBinding from the signup layout. It inflates the layout unattached, adds
 * it to the parent only when attach is true, and resolves nine views by ID. The LinearLayout root
 * and six of those views are passed to the binding.
 */
package app.ui

import android.view.LayoutInflater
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
import ui.binding.FragmentSignupBinding

object SignupBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignupBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        boolean: Boolean
    ): FragmentSignupBinding {
        // Passing the container with attach false lets the root take layout params from the parent
        // without being added to it.
        val v = inflater.inflate(R.layout.fragment_signup, container, false)
        // When attach is true the container must be non-null, or the !! throws.
        if (boolean)
            container!!.addView(v)
        // Each lookup throws a NullPointerException naming the resource ID. A layout missing cl,
        // the toolbar or tvTitle still fails, even though the binding does not receive those
        // views.
        val btnNext =
            ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn_next) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.btn_next)
            )
        val cl =
            ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.cl) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.cl)
            )
        val etFirstName =
            ViewBindings.findChildViewById<TextInputEditText>(v, R.id.et_first_name) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.et_first_name)
            )
        val etLastName =
            ViewBindings.findChildViewById<TextInputEditText>(v, R.id.et_last_name) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.et_last_name)
            )
        val tilFirstName =
            ViewBindings.findChildViewById<TextInputLayout>(v, R.id.til_first_name) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.til_first_name)
            )
        val tilLastName =
            ViewBindings.findChildViewById<TextInputLayout>(v, R.id.til_last_name) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.til_last_name)
            )
        // The toolbar's ID is signup_toolbar, not toolbar.
        val toolbar =
            ViewBindings.findChildViewById<MaterialToolbar>(v, R.id.signup_toolbar) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.signup_toolbar)
            )
        val tvSubtitle =
            ViewBindings.findChildViewById<MaterialTextView>(v, R.id.tv_subtitle) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.tv_subtitle)
            )
        val tvTitle =
            ViewBindings.findChildViewById<MaterialTextView>(v, R.id.tv_title) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.tv_title)
            )
        // The arguments are positional: root, btnNext, first-name field, last-name field, the two
        // input layouts, and then the subtitle. Swapping the two TextInputEditText values, or the
        // two TextInputLayout values, still compiles but wires the wrong fields.
        return FragmentSignupBinding(
            v as LinearLayout,
            btnNext,
            etFirstName,
            etLastName,
            tilFirstName,
            tilLastName,
            tvSubtitle,
        )
    }
}
