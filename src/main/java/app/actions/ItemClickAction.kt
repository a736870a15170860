package app.actions

import holders.InsLoadingViewHolder
import ir.soldevia.hami.model.StoryModel

/**
 * A deferred item tap, run by an animated touch listener once the press ends. Kind 2: a story cell
 * of the story list (app.callbacks.StoryInquiryAdapter mode 1); the holder's select listener gets
 * the story and the tapped view.
 */
class ItemClickAction(private val kind: Int, private val holder: Any, private val item: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> {
                // Kind 2 needs holder to be an InsLoadingViewHolder and item a StoryModel; other
                // types throw ClassCastException.
                val h = holder as InsLoadingViewHolder
                h.selectListener.invoke(item as StoryModel, h.itemView)
            }
            else -> throw IllegalArgumentException("No item action of kind $kind")
        }
    }
}
