package app.dispatch5

import android.net.Uri
import androidx.fragment.app.Fragment
import app.misc.ToastHelper
import app.story.ImageLoadTarget
import app.ui.MediaPostFragment
import com.bumptech.glide.Glide
import com.yalantis.ucrop.callback.BitmapCropCallback
import ir.soldevia.hami.R

/**
 * Result of a crop started from CropImageFragment ([cropFragment]). Kind 6 crops the cover of the
 * story post form, [target] (a MediaPostFragment, null when the form is gone): the cropped file is
 * loaded into the form through ImageLoadTarget kind 4, which shows it and keeps it as the form's
 * cropped cover, and the crop screen closes. A failed crop shows a toast and leaves the crop screen
 * open.
 */
class SaveCallback(
    val kind: Int,
    val target: Any?,
    val cropFragment: Any?,
) : BitmapCropCallback {

    override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
        val crop = cropFragment as Fragment
        // A null form means the post form is gone: the cropped file is then not loaded.
        val form = target as MediaPostFragment?
        if (form != null) {
            Glide.with(form).asBitmap().load(resultUri).into(ImageLoadTarget(4, form))
        }
        // Runs whether or not the form exists, so the crop screen always closes after a successful
        // crop.
        crop.parentFragmentManager.popBackStack()
    }

    override fun onCropFailure(t: Throwable) {
        val crop = cropFragment as Fragment
        // There is no popBackStack here, so the crop screen stays open after the toast.
        ToastHelper.makeShortToast(crop.requireContext(), R.string.try_again_later).show()
    }
}
