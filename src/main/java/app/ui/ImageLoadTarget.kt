/*
 * Receives a bitmap loaded by Glide for the media detail screen and saves it to the device
 * pictures. With kind 0 the saved file is then opened in the filter activity for a result; any
 * other kind only shows a saved toast. When saving throws an IOException, a retry toast is shown
 * and the progress dialog is not dismissed on that path.
 */
package app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.misc.ToastHelper
import app.misc.MediaUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ir.soldevia.hami.R
import ir.soldevia.hami.activity.FilterActivity
import java.io.IOException

class ImageLoadTarget(
  private val fragment: MediaDetailFragment,
  private val kind: Int
) : CustomTarget<Bitmap>() {
  override fun onLoadCleared(placeholder: Drawable?) {
    val kind = this.kind
  }

  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    val s = fragment
    when (kind) {
      0 -> {
        val bitmap = resource
        try {
          // Only this path passes true, and it is the only one that uses the returned file, which
          // becomes the intent's data URI.
          val file = MediaUtils.saveToPictures(s.requireActivity(), bitmap,
              true)
          s.progressDialog.dismiss()
          val intent = Intent(s.activity, FilterActivity::class.java)
          intent.data = Uri.fromFile(file)
          // The activity starts the filter screen, so the result for request code 104 arrives in
          // the activity's onActivityResult rather than the fragment's.
          if (s.activity != null) {
            s.activity?.startActivityForResult(intent, 104)
          }
        } catch (e: IOException) {
          ToastHelper.makeShortToast(s.requireContext(),
              R.string.please_try_again).show()
          e.printStackTrace()
        }
      }
      else -> {
        val bitmap = resource
        try {
          // The returned file is ignored here; a confirmation toast follows only if saving did not
          // throw.
          MediaUtils.saveToPictures(s.requireActivity(), bitmap, false)
          s.progressDialog.dismiss()
          ToastHelper.makeShortToast(s.requireContext(),
              R.string.image_saved).show()
        } catch (e: IOException) {
          ToastHelper.makeShortToast(s.requireContext(),
              R.string.please_try_again).show()
          e.printStackTrace()
        }
      }
    }
  }

  private fun onPrepareLoad(drawable: Drawable) {
  }

  private fun onLoadError(drawable: Drawable) {
  }
}
