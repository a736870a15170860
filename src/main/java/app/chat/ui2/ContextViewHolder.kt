/*
 * Base view holder that caches the item view's Context and leaves binding, plus an optional
 * recycle hook, to subclasses.
 */
package app.chat.ui2

import recycler.BaseViewHolder

import android.content.Context
import android.view.View

abstract class ContextViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val context: Context = itemView.context
    abstract fun bind(item: Any)
    open fun onRecycled() = Unit
}
