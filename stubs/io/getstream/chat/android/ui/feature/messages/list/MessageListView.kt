// Stand-in for io.getstream.chat.android.ui.feature.messages.list.MessageListView of the served
// stream-chat-android-ui-components: the served view can't be built here, for it needs Stream's
// ui-common and client modules (not served). A plain list of a channel's messages, oldest at the top:
// each row shows the sender and the text; a long press on one's own message asks the delete handler;
// reaching the top asks the end-region handler for older messages. The app's ShowChatFragment drives
// it with the members below. Built over the served class of the same name (stubs/ compile last).
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.list.NewMessageState
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.model.MessageListItemWrapper

class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface EndRegionReachedHandler {
        fun onEndRegionReached()
    }

    fun interface MessageDeleteHandler {
        fun onMessageDelete(message: Message)
    }

    private var channel: Channel? = null
    private var items: List<MessageListItem.MessageItem> = emptyList()
    private var endRegionReachedHandler: EndRegionReachedHandler? = null
    private var messageDeleteHandler: MessageDeleteHandler? = null
    private var loadingMore = false

    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = MessageAdapter()
    }
    private val loadingView = ProgressBar(context).apply { visibility = View.GONE }
    private val emptyStateView = TextView(context).apply {
        setText(ir.soldevia.hami.R.string.stream_ui_message_list_empty)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(emptyStateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && !loadingMore) {
                    endRegionReachedHandler?.onEndRegionReached()
                }
            }
        })
    }

    fun setEndRegionReachedHandler(handler: EndRegionReachedHandler) {
        endRegionReachedHandler = handler
    }

    fun setMessageDeleteHandler(handler: MessageDeleteHandler) {
        messageDeleteHandler = handler
    }

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    fun showLoadingView() {
        loadingView.visibility = View.VISIBLE
    }

    fun hideLoadingView() {
        loadingView.visibility = View.GONE
    }

    fun showEmptyStateView() {
        emptyStateView.visibility = View.VISIBLE
    }

    fun hideEmptyStateView() {
        emptyStateView.visibility = View.GONE
    }

    /** The list takes messages once it has a channel. */
    fun updateChannel(channel: Channel) {
        this.channel = channel
    }

    fun isAdapterInitialized(): Boolean = channel != null

    /** Shows the wrapper's messages; the current user's own new message brings the list to the bottom. */
    fun displayNewMessages(wrapper: MessageListItemWrapper) {
        items = wrapper.items.filterIsInstance<MessageListItem.MessageItem>()
        list.adapter!!.notifyDataSetChanged()
        if (wrapper.newMessageState == NewMessageState.MyMessageState) scrollToBottom()
    }

    fun scrollToBottom() {
        if (items.isNotEmpty()) list.scrollToPosition(items.size - 1)
    }

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                setPadding(24, 12, 24, 12)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as TextView
            row.text = item.message.text
            row.contentDescription = item.message.user.name
            row.gravity = if (item.isMine) Gravity.END else Gravity.START
            // In this stub a long press on one's own message calls the delete handler at once, and
            // a long press on anyone else's message does nothing. The Stream view opens a message
            // options menu instead.
            row.setOnLongClickListener {
                if (item.isMine) messageDeleteHandler?.onMessageDelete(item.message)
                item.isMine
            }
        }
    }
}
