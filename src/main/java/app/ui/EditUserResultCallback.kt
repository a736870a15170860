/*
 * Routes a result to the edit-user fragment according to the type this callback was built with.
 * Types 0 and 1 pass a Uri to handleUri. Any other type reads a UCrop result, stores the cropped
 * file in the field chosen by the fragment's documentType, and shows it. The callback holds no
 * state of its own: it reads and writes the fragment's pendingUri, documentType and document file
 * fields, so those must be set before the result arrives.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.media.FilePathResolver
import java.io.File
import app.misc.ToastHelper
import com.yalantis.ucrop.UCrop
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.EditUserFragment
import ui.binding.FragmentEditUserBinding

class EditUserResultCallback(
    private val fragment: EditUserFragment,
    private val type: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                // For type 0 the result must be a non-null Boolean, or the cast throws. A false
                // result or a null pendingUri ends the call with no effect.
                val success = result as Boolean
                if (success && fragment.pendingUri != null) {
                    fragment.handleUri(fragment.pendingUri!!)
                }
            }

            1 -> {
                // For type 1 a null Uri is ignored, so nothing returned means nothing happens.
                val uri = result as Uri?
                if (uri != null) {
                    fragment.handleUri(uri)
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                // A result without a data intent is dropped silently. Only a missing crop output
                // shows the error toast.
                val data = activityResult.data
                if (data != null) {
                    val resultUri = UCrop.getOutput(data)
                    if (resultUri != null) {
                        val documentType = fragment.documentType
                        // The documentType string picks which of the three file fields and images
                        // is updated. Any other value, null included, leaves all of them
                        // unchanged.
                        when (documentType) {
                            "identification" -> {
                                fragment.identificationFile =
                                    File(FilePathResolver.getPathFromUri(fragment.requireContext(), resultUri))
                                fragment.showDocument(
                                    fragment.identificationFile,
                                    (fragment.binding as FragmentEditUserBinding).identificationImage
                                )
                            }

                            "national_card" -> {
                                fragment.nationalCardFile =
                                    File(FilePathResolver.getPathFromUri(fragment.requireContext(), resultUri))
                                fragment.showDocument(
                                    fragment.nationalCardFile,
                                    (fragment.binding as FragmentEditUserBinding).nationalCardImage
                                )
                            }

                            "certificate" -> {
                                fragment.certificateFile =
                                    File(FilePathResolver.getPathFromUri(fragment.requireContext(), resultUri))
                                fragment.showDocument(
                                    fragment.certificateFile,
                                    (fragment.binding as FragmentEditUserBinding).certificateImage
                                )
                            }
                        }
                    } else {
                        ToastHelper
                            .toastShort(fragment.requireContext(), R.string.error_occurred)
                            .show()
                    }
                }
            }
        }
    }
}
