package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters whose rows are [BaseViewHolder]s. It tells subclasses when a
 * row enters the window ([attachHolder]) and when it leaves it again ([showImage]), so a pager
 * can move a shared player into the page in view and show the still image of a page it left.
 */
abstract class BaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /** A row has been attached to the window; by default nothing follows. */
    open fun attachHolder(holder: BaseViewHolder) {}

    /** A row has left the window; by default nothing follows. */
    open fun showImage(holder: BaseViewHolder) {}

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // The hook runs after the default handling, so subclasses need not call super.
        super.onViewAttachedToWindow(holder)
        attachHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Rows leaving the window call showImage. A subclass that starts playback in attachHolder
        // has to stop it there.
        showImage(holder)
    }
}
