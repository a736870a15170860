package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ChatViewHolderFactory
import app.ui.ChannelItemClickListener
import ir.soldevia.hami.model.ChatContainer
import ir.soldevia.hami.model.ChatDialog
import ir.soldevia.hami.model.Meta

/**
 * The thread list of the chat screen: shows the dialogs of a [ChatContainer] with rows from a
 * [ChatViewHolderFactory]; when the last row scrolls into view and the page is not the final one,
 * the end-reached listener gets the next page id (once per page).
 */
class ChatListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var factory = ChatViewHolderFactory()
    private var clickListener: ChannelItemClickListener? = null
    private var endReachedListener: ((String) -> Unit)? = null
    private var meta = Meta()
    /**
     * The next page id last sent to the listener; the same id is never sent twice, so each page is
     * asked for once.
     */
    private var requestedPage: String? = null
    private val dialogs = ArrayList<ChatDialog>()

    private val dialogAdapter = object : Adapter<ChatViewHolderFactory.ChatDialogViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            factory.createViewHolder(parent, clickListener)

        override fun onBindViewHolder(holder: ChatViewHolderFactory.ChatDialogViewHolder, position: Int) =
            holder.bind(dialogs[position])

        override fun getItemCount() = dialogs.size
    }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = dialogAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast holds because init sets a LinearLayoutManager; any other layout manager
                // makes it throw.
                val last = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // This fires on every scroll step while the last row shows; notifyEndReached drops
                // the repeats.
                if (dialogs.isNotEmpty() && last >= dialogs.size - 1) notifyEndReached()
            }
        })
    }

    fun setViewHolderFactory(factory: ChatViewHolderFactory) {
        this.factory = factory
        dialogAdapter.notifyDataSetChanged()
    }

    fun setChannelItemClickListener(listener: ChannelItemClickListener) {
        clickListener = listener
        dialogAdapter.notifyDataSetChanged()
    }

    fun setOnEndReachedListener(listener: (String) -> Unit) {
        endReachedListener = listener
    }

    /** Shows the container's dialogs in place of the earlier ones and keeps its paging state. */
    fun setChannels(container: ChatContainer) {
        // Cleared before adding, so the list shows only this container's dialogs, not an
        // accumulated list.
        dialogs.clear()
        dialogs.addAll(container.data)
        // Only the paging state is replaced; requestedPage is kept, so a next id that was already
        // requested is not sent again.
        meta = container.paginate
        dialogAdapter.notifyDataSetChanged()
    }

    private fun notifyEndReached() {
        val next = meta.nextPageId
        // A final page, a missing next id or an id already requested sends nothing.
        if (meta.finalPage || next.isNullOrEmpty() || next == requestedPage) return
        requestedPage = next
        endReachedListener?.invoke(next)
    }
}
