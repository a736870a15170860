/*
 * Receives a bitmap loaded for one of two callers and uses it in one of two ways, chosen by kind.
 * For kind 0 the bitmap is written to a cached file when the MediaModel has no uri yet, and it
 * becomes a grid holder's icon background. For every other kind it becomes the picture of a
 * notification built from subject, which is then posted through the messaging service's
 * notification manager. The three Any fields are cast differently per kind, so each caller must
 * pass the types that its kind expects.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.IconCompat
import imageload.BitmapTarget
import ir.soldevia.hami.model.MediaModel
import ir.soldevia.hami.service.MyFirebaseMessagingService
import notification.NotificationBuilder
import notification.PictureStyle
import storage.ImageFiles

/**
 * Bitmap target shared by two callers: [kind] 0 sets a loaded media bitmap as a grid item background,
 * any other kind attaches the bitmap to a notification and posts it.
 */
class ThumbnailLoadListener(
    val subject: Any?,
    val source: Any?,
    val owner: Any?,
    val kind: Int,
) : BitmapTarget() {
    private fun onLoadError(errorDrawable: Drawable?) {}

    private fun onLoadPlaceholder(placeholderDrawable: Drawable?) {}

    /**
     * On failure only kind 1 still posts its notification, without a picture; kind 0 and every
     * other kind do nothing.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (kind) {
            1 -> {
                val manager = (owner as MyFirebaseMessagingService).notificationManager
                // The id is the current time in milliseconds truncated to Int, so each post
                // normally gets a new id instead of replacing an earlier notification.
                manager.notify(System.currentTimeMillis().toInt(), (subject as NotificationBuilder).build())
            }

            else -> {}
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Any) {
        when (kind) {
            0 -> {
                val bitmap = resource as Bitmap
                val model = subject as MediaModel
                val uri = model.uri
                val context = (source as MediaGridAdapter).context
                // The file is written only while the model has no uri; later loads of the same
                // model keep the stored uri and only set the background.
                if (uri == null) {
                    model.uri = ImageFiles.cacheBitmapUri(context, bitmap)
                }
                (owner as MediaGridHolder).iconView.setBackground(BitmapDrawable(context.resources, bitmap))
            }

            else -> {
                val bitmap = resource as Bitmap
                val style = PictureStyle()
                style.picture = IconCompat.createWithBitmap(bitmap)
                // source is taken as the summary text and shortened by limitText before it is
                // shown under the picture.
                style.summaryText = NotificationBuilder.limitText(source as String)
                style.summaryTextSet = true
                val builder = subject as NotificationBuilder
                builder.setStyle(style)
                val manager = (owner as MyFirebaseMessagingService).notificationManager
                manager.notify(System.currentTimeMillis().toInt(), builder.build())
            }
        }
    }
}
