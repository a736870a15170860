/*
 * Groups styling for the attachment gallery options: a shared text style and background, an
 * enabled flag and optional drawable for each option, and a delete text colour.
 */
package ui.attachment

import android.graphics.drawable.Drawable
import io.getstream.chat.android.ui.font.TextStyle

internal data class AttachmentGalleryOptionsViewStyle(
    val optionTextStyle: TextStyle,
    val backgroundColor: Int,
    val replyOptionEnabled: Boolean,
    val replyOptionDrawable: Drawable?,
    val showInChatOptionEnabled: Boolean,
    val showInChatOptionDrawable: Drawable?,
    val saveMediaOptionEnabled: Boolean,
    val saveMediaOptionDrawable: Drawable?,
    val deleteOptionEnabled: Boolean,
    val deleteOptionDrawable: Drawable?,
    val deleteOptionTextColor: Int,
)
