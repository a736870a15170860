package notifications

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ir.soldevia.hami.service.MyFirebaseMessagingService

/**
 * Glide target of a pushed notification's image (kind 1, the only kind the messaging service
 * makes): the loaded picture becomes the large icon and the expanded big picture, with [body] as
 * its text, and then [service] posts the notification. If the image cannot be loaded, the
 * notification is posted without it.
 */
class NotificationImageTarget(
    private val builder: NotificationBuilder,
    private val body: String,
    private val service: MyFirebaseMessagingService,
    val kind: Int,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.largeIcon = resource
        builder.contentText = NotificationBuilder.clip(body)
        builder.setStyle(NotificationStyle(2).apply { content = resource })
        post()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        post()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // The notification holds its own copy of the bitmap, so a cleared load changes nothing.
    }

    private fun post() {
        // Like a notification without an image, its id is the current time truncated to an Int.
        service.notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}
