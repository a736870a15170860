// Joins io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryViewMediaStyle (the play-button style of the gallery's video pages).
package app.attachment

typealias ThemeAttributes = io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryViewMediaStyle
