package app.theme

import ir.soldevia.hami.R

/** Attribute sets read with Context.obtainStyledAttributes; their indices are fixed by their order here. */
object StyleAttrs {
    /**
     * The play-button attributes of the gallery's video pages (Stream's
     * AttachmentGalleryVideoAttachments), ordered by name: 0 image placeholder, 1 icon height,
     * 2 icon width, 3 button icon, 4 background colour, 5 corner radius, 6 elevation, 7 padding,
     * 8 padding bottom, 9 padding end, 10 padding start, 11 padding top, 12 tint.
     */
    val viewAttrs: IntArray = intArrayOf(
        R.attr.streamUiAttachmentGalleryViewMediaImagePlaceholder,
        R.attr.streamUiAttachmentGalleryViewMediaPlayIconHeight,
        R.attr.streamUiAttachmentGalleryViewMediaPlayIconWidth,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoButtonIcon,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconBackgroundColor,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconCornerRadius,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconElevation,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconPadding,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconPaddingBottom,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconPaddingEnd,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconPaddingStart,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconPaddingTop,
        R.attr.streamUiAttachmentGalleryViewMediaPlayVideoIconTint,
    )
}
