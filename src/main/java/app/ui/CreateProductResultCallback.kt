/*
 * Handles the three results of adding a product image: a camera capture (kind 0), a picked Uri
 * (kind 1), and the UCrop output (any other kind). The first two both lead into
 * fragment.launchCrop. The crop result replaces every image after the container's first child with
 * the single cropped file.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.misc.ToastHelper
import com.yalantis.ucrop.UCrop
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.CreateProductFragment
import java.io.File

class CreateProductResultCallback(
  private val fragment: CreateProductFragment,
  private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(any: Any?) {
        // For kind 0 the result is a Boolean, and on true the fragment's own imageUri is cropped.
        // A false result or a null imageUri does nothing.
        if (kind == 0) { if (any as Boolean) { fragment.imageUri?.let { fragment.launchCrop(it) } } }
         else if (kind == 1) { (any as Uri?)?.let { fragment.launchCrop(it) } }
         else { val result = any as ActivityResult
            val data = result.data ?: return
            val resultUri = UCrop.getOutput(data)
            if (resultUri != null) {
                val path = app.util.FilePathResolver.getPathFromUri(
                    fragment.requireContext(), resultUri
                )
                if (File(path).exists()) {
                  // Keeps only child 0. For example, with 4 children this removes indexes 1 to 3
                  // before the new image is added.
                  fragment.binding.imagesContainer.removeViews(1, fragment.binding.imagesContainer.childCount - 1)
                  // imagePaths is cleared and then refilled with this one path, so it matches the
                  // single image view added next.
                  fragment.imagePaths.clear(); fragment.imagePaths.add(path)
                  fragment.addImageView(path) }
            }
            else { ToastHelper.makeShortToast(fragment.requireContext(),
                R.string.prompt_image_processing_failed
            ).show() }
        }
    }
}
