package app.media

import android.widget.MediaController
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryViewMediaStyle
import io.getstream.chat.android.ui.utils.extensions.createStreamThemeWrapper

/**
 * Produces the lazily built values of a [VideoPreviewFragment], picked by [kind]: 0 the play
 * button style, 1 the thumbnail URL, 2 the video URL, 3 the video controller.
 */
class VideoPreviewLazyInitializer(
    val fragment: VideoPreviewFragment,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> AttachmentGalleryViewMediaStyle(fragment.requireContext().createStreamThemeWrapper(), null)
        1 -> fragment.requireArguments().getString("thumb_url")
        2 -> fragment.requireArguments().getString("asset_url")
        else -> MediaController(fragment.requireContext())
    }
}
