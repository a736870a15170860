package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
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
        val v = inflater.inflate(R.layout.fragment_edit_profile, container, false)
        if (attach)
            container!!.addView(v)
        val avatar = ViewBindings.findChildViewById<ShapeableImageView>(v, R.id.btnAvatar) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.btnAvatar)
        )
        val cover = ViewBindings.findChildViewById<ShapeableImageView>(v, R.id.btnCover) ?: throw NullPointerException(
            "Missing required view with ID: " + v.resources.getResourceName(R.id.btnCover)
        )
        return FragmentEditProfileBinding(v as LinearLayout, avatar, cover)
    }
}
