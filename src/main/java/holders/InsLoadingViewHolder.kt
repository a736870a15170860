/*
 * Wraps an already inflated loading row, caching its context, the InsLoadingView and the title
 * text that serves as the message.
 */
package holders

import recycler.BaseViewHolder

import callbacks.CallbackDispatcher

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ir.soldevia.hami.R
import ir.soldevia.hami.view.InsLoadingView

class InsLoadingViewHolder(
    view: View,
    val selectListener: CallbackDispatcher
) :  BaseViewHolder(view) {

    /**
     * The context is captured once from the row view, so it is the context the view was inflated
     * with.
     */
    val context : Context = view.context
    val loadingView : InsLoadingView = view.findViewById(R.id.insLoadingView)
    val messageText : TextView = view.findViewById(R.id.text_title)

    init {
        val layout : FrameLayout = view.findViewById(R.id.layout)
    }
}
