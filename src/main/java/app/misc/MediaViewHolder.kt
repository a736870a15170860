package app.misc

import android.view.View
import recycler.BaseViewHolder

/**
 * Row of a media list. A tap on the row can be handed on to one of its two targets, and
 * [contentView] is the part that shows the media itself.
 */
open class MediaViewHolder(
    itemView: View,
    /** Main target of the row, e.g. the media preview. */
    val clickTarget: View,
    /** Second target of the row, e.g. its options button. */
    val secondaryClickTarget: View,
    /** View that shows the row's media; a video player is only attached while it is visible. */
    val contentView: View?,
) : BaseViewHolder(itemView)
