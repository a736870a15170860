/*
 * Produces the FragmentCropImageBinding that CropImageFragment receives through
 * BaseBindingFragment. The crop layout is inflated unattached, optionally added to the parent, and
 * its toolbar and UCropView are then resolved by ID. The root must be a ConstraintLayout.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.yalantis.ucrop.view.UCropView
import ir.soldevia.hami.R
import ui.binding.FragmentCropImageBinding

object CropImageBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCropImageBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        boolean: Boolean
    ): FragmentCropImageBinding {
        val v = inflater.inflate(R.layout.fragment_crop_image, container, false)
        if (boolean)
            // Requires a non-null container whenever attach is true.
            container!!.addView(v)
        val toolbar =
            ViewBindings.findChildViewById<MaterialToolbar>(v, R.id.toolbar) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.toolbar)
            )
        // CropImageFragment reads cropImageView and overlayView from this view, so the ID must
        // point at a UCropView.
        val cropView =
            ViewBindings.findChildViewById<UCropView>(v, R.id.cropView) ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.cropView)
            )
        return FragmentCropImageBinding(
            v as ConstraintLayout,
            toolbar,
            cropView
        )
    }
}
