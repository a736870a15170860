/*
 * Supplies the values a VideoPreviewFragment needs, one per kind, as a no-argument function. Kind
 * 0 builds the gallery media style from theme attributes. Kinds 1 and 2 read the thumbnail and
 * asset URLs that AttachmentPagerAdapter stored as arguments, and any other kind creates
 * VideoControls. The fragment must be attached, because requireContext and requireArguments throw
 * otherwise.
 */
package app.media

import androidx.core.content.ContextCompat
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryViewMediaStyle
import app.theme.StyleAttrs
import io.getstream.chat.android.ui.utils.extensions.createStreamThemeWrapper
import app.util.getColorOrNull
import app.util.getDimensionOrNull
import ir.soldevia.hami.R

class VideoFragmentArgs(
    val fragment: VideoPreviewFragment,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {

        0 -> {
            // Attributes are read through a themed wrapper of the fragment's context, and the
            // given default style applies when the theme does not set the style attribute.
            val context = fragment.requireContext().createStreamThemeWrapper()

            val array = context.obtainStyledAttributes(
                null,
                StyleAttrs.viewAttrs,
                R.attr.messageListAttachmentsFileViewStyle,
                R.style.StreamUi_Message_List_Attachments_FileView
            )

            // A single padding value, when set, overrides all four sides.
            val padding =
                array.getDimensionOrNull(7)
                    ?.toInt()

            // Each side uses the single padding when it is set: for example, 12.6px truncates to
            // 12 on all four sides. Otherwise each side reads its own index, defaulting to 0.
            val themeAttributes = AttachmentGalleryViewMediaStyle(
                array.getDrawable(3)
                    ?: context.getDrawable(R.drawable.stream_ui_spinner),

                array.getColorOrNull(12),

                array.getColor(
                    4,
                    ContextCompat.getColor(
                        context,
                        R.color.stream_ui_grey_gainsboro
                    )
                ),

                array.getDimension(5, 0.0f),

                array.getDimension(6, 0.0f),

                padding ?: array.getDimensionPixelSize(11, 0),

                padding ?: array.getDimensionPixelSize(8, 0),

                padding ?: array.getDimensionPixelSize(10, 0),

                padding ?: array.getDimensionPixelSize(9, 0),

                array.getLayoutDimension(2, -2),

                array.getLayoutDimension(1, -2),

                array.getDrawable(0)
                    ?: context.getDrawable(
                        R.drawable.stream_ui_ic_file_default_color_32
                    )
            )

            // Recycled only after every value has been read, since the array must not be used
            // afterwards.
            array.recycle()
            themeAttributes
        }

        1 -> fragment.requireArguments().getString("thumb_url")

        2 -> fragment.requireArguments().getString("asset_url")

        else -> {
            val context = fragment.requireContext()
            VideoControls(context)
        }
    }
}
