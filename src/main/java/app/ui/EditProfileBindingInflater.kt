/*
 * Inflates the edit-profile layout, attaches it to the container when asked, then finds each
 * required child view by id and builds a FragmentEditProfileBinding from them. Any missing view
 * stops inflation at once with a NullPointerException that names the missing id, so a layout that
 * loses a view fails here rather than later in the screen.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import ir.soldevia.hami.R
import ui.binding.FragmentEditProfileBinding

/**
 * Inflater for the edit-profile screen (InjectableFragmentBase slot 0); the attach flag requires a
 * non-null container.
 */
object EditProfileBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditProfileBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): FragmentEditProfileBinding {
        // Inflating with attach false and adding the view afterwards means a true attach flag with
        // a null container throws at the non-null assertion.
        val v = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        if (attach)
            container!!.addView(v)
        // Each lookup follows the same pattern: resources.getResourceName turns the id into its
        // full resource name for the error message.
        val avatar = ViewBindings.findChildViewById<ShapeableImageView>(v, R.id.btnAvatar) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.btnAvatar)
        )
        val cover = ViewBindings.findChildViewById<ShapeableImageView>(v, R.id.btnCover) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.btnCover)
        )
        val description = ViewBindings.findChildViewById<TextInputEditText>(v, R.id.descriptionInput) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.descriptionInput)
        )
        val email = ViewBindings.findChildViewById<TextInputEditText>(v, R.id.emailInput) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.emailInput)
        )
        val link = ViewBindings.findChildViewById<TextInputEditText>(v, R.id.linkInput) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.linkInput)
        )
        val phone = ViewBindings.findChildViewById<TextInputEditText>(v, R.id.phoneInput) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.phoneInput)
        )
        val loading = ViewBindings.findChildViewById<View>(v, R.id.edit_profile_loading) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.edit_profile_loading)
        )
        // The root must be a LinearLayout or this cast throws; note that loading is passed before
        // phone, which is not the lookup order.
        return FragmentEditProfileBinding(v as LinearLayout, avatar, cover, description, email, link, loading, phone)
    }
}
