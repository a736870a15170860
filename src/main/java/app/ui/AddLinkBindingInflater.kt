/*
 * Builds an InputFormBinding from the add-link layout. It inflates the layout without attaching
 * it, adds it to the parent only when asked, and then resolves the button and the text field by
 * ID. A missing ID aborts with a NullPointerException that names the resource, and the root must
 * be a LinearLayout.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ir.soldevia.hami.R
import ui.binding.InputFormBinding

object AddLinkBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> InputFormBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        boolean: Boolean
    ): InputFormBinding {
        val v = inflater.inflate(R.layout.fragment_add_link, container, false)
        if (boolean)
            // If attach is true and the container is null, the !! throws here.
            container!!.addView(v)
        val btn = ViewBindings.findChildViewById<MaterialButton>(v, R.id.btn) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.btn)
        )
        val et = ViewBindings.findChildViewById<TextInputEditText>(v, R.id.et) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.et)
        )
        return InputFormBinding(
            v as LinearLayout,
            btn,
            et
        )
    }
}
