/*
 * Routes activity results back into CreateInquiryFragment. The constructor index decides how the
 * untyped result is cast: 0 is a Boolean success flag for the fragment's camera URI, 1 is a
 * nullable picked URI, and any other index is an ActivityResult from UCrop.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.misc.ToastHelper
import com.yalantis.ucrop.UCrop
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateInquiryFragment

class CreateInquiryActivityResultCallback(
	private val fragment: CreateInquiryFragment,
	private val index: Int,
) : ActivityResultCallback<Any?> {
	override fun onActivityResult(p1: Any?) {
		when (index) {
			0 -> {
				val success = p1 as Boolean
				if (success) {
					fragment.cameraImageUri?.let { uri_: Uri? ->
						fragment.openUri(uri_!!)
					}
				}
			}
			1 -> {
				val uri_ = p1 as Uri?
				if (uri_ != null) fragment.openUri(uri_!!)
			}
			else -> {
				val result = p1 as ActivityResult
				// A result with no Intent is dropped silently; only a missing UCrop output shows
				// the error toast.
				val data = result.data ?: return
				// Handle the returned Uri
				val resultUri: Uri? = UCrop.getOutput(data)

                if (resultUri != null) {
                    val path = FilePathResolver.getPathFromUri(
                        fragment.requireContext(),
                        resultUri
                    )
                    fragment.selectedImages.add(path)
                    fragment.renderImages()
                } else {
                    ToastHelper.fromRes(fragment.requireContext(), R.string.err_photo)
                        .show()
                }
            }
        }
    }
}
