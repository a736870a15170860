/*
 * Receives a bitmap loaded by Glide and saves or shares it, depending on kind. Kind 0 needs a
 * ShowStoryFragment host and a MediaModel payload. It saves through MediaUtils, by file name on
 * API 29 and later and with an older call before that, then dismisses the fragment's progress
 * dialog and shows a toast. Any other kind needs an Activity host and an optional name as payload.
 * It inserts the bitmap into the media store and opens a share chooser with the image and a text
 * built from that name.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import app.misc.MediaUtils
import app.misc.ToastHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ir.soldevia.hami.R
import ir.soldevia.hami.fragment.ShowStoryFragment
import ir.soldevia.hami.model.MediaModel
import java.io.IOException
import java.io.Serializable

class ImageShareCallback(
    val kind: Int,
    val payload: Serializable?,
    val host: Any?,
) : CustomTarget<Bitmap>() {

    private fun onPlaceholder(drawable: Drawable?) {}

    private fun onError(drawable: Drawable?) {}

    override fun onLoadCleared(drawable: Drawable?) {
        if (kind == 0) {
        } else {
        }
    }

    override fun onResourceReady(ing: Bitmap, transition: Transition<in Bitmap>?) {
        val data = payload
        val context = host
        if (kind == 0) {
            val bitmap = ing as Bitmap
            val instance = context as ShowStoryFragment
            try {
                if (Build.VERSION.SDK_INT >= 29) {
                    val context2 = instance.requireContext()
                    val media = (data as MediaModel).image
                    // The file name is the last path segment of the image's address; without one
                    // it is downloaded_ followed by the current time in milliseconds and .png.
                    val lastPathSegment = Uri.parse(media.toString()).lastPathSegment
                    MediaUtils.saveToDownloads(
                        context2,
                        bitmap,
                        lastPathSegment ?: ("downloaded_" + System.currentTimeMillis() + ".png")
                    )
                } else {
                    MediaUtils.saveToPictures(
                        instance.requireContext(),
                        bitmap,
                        false
                    )
                }
                instance.progressDialog.dismiss()
                ToastHelper.makeLongToast(instance.requireContext(), R.string.save_ok).show()
            } catch (e: IOException) {
                ToastHelper.makeLongToast(instance.requireContext(), R.string.save_error).show()
                e.printStackTrace()
            }
            return
        }
        val bitmap = ing as Bitmap
        val intent = Intent("android.intent.action.SEND")
        // insertImage returns the new item's uri as text, or null on failure, and the empty check
        // below catches that case.
        val path = MediaStore.Images.Media.insertImage(
            (context as Context).contentResolver,
            bitmap,
            "Galleria",
            "share from Galleria application"
        )
        if (TextUtils.isEmpty(path)) {
            ToastHelper.makeLongToast(
                context as Context,
                R.string.save_error
            ).show()
            return
        } else {
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(path))
            // A null payload leaves the first line of the text empty.
            val name = ((data as String?) ?: "")
            val store = context.getString(R.string.cafebazaar)
            // trimIndent strips the shared indentation, leaving the name, the store label, a blank
            // line and a link built from the app's package name.
            val message =
                """
     $name
     $store
     
     http://cafebazaar.ir/app/${context.getPackageName()}/?l=fa
     """.trimIndent()
            intent.putExtra("android.intent.extra.TEXT", message)
            intent.setType("image/*")
            (context as Activity).startActivityForResult(
                Intent.createChooser(
                    intent,
                    "Share with"
                ), 113
            )
            return
        }
    }
}
