/*
 * Base holder for attachment item views: subclasses render an Attachment in bind and may override
 * reset, which does nothing by default.
 */
package app.ui.attachment

import recycler.BaseViewHolder
import android.content.Context
import android.view.View
import io.getstream.chat.android.models.Attachment

internal abstract class AttachmentViewHolder(itemView: View) : BaseViewHolder(itemView.rootView) {

    protected val view: View = itemView
    protected val context: Context = itemView.context

    abstract fun bind(attachment: Attachment)

    open fun reset() {
    }
}
