// Stand-in for io.getstream.chat.android.ui.feature.messages.MessageListActivity, which the served
// stream-chat-android-ui-components 7.11.0 does not have: a screen with one channel's messages, read
// from the ChatClient stand-in and kept up to date, under a MessageListHeaderView.
//
// First-commit callers name its companion by a shrunk name (MessageListActivity.p).
package io.getstream.chat.android.ui.feature.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.state.extensions.watchChannelAsState
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import ir.soldevia.hami.R
import kotlinx.coroutines.launch

/**
 * Unlike Stream's MessageListActivity, which puts a message composer below the list, this stub
 * only shows messages and gives no way to send one.
 */
class MessageListActivity : AppCompatActivity() {

    private lateinit var header: MessageListHeaderView
    private val adapter = MessageAdapter()

    /** The message to bring into view once it is shown; cleared after that. */
    private var pendingMessageId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cid = requireNotNull(intent.getStringExtra(EXTRA_CID)) { "MessageListActivity needs the $EXTRA_CID extra" }
        pendingMessageId = intent.getStringExtra(EXTRA_MESSAGE_ID)

        header = MessageListHeaderView(this)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@MessageListActivity).apply { stackFromEnd = true }
            adapter = this@MessageListActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        val channelState = ChatClient.instance().watchChannelAsState(cid, MESSAGE_LIMIT, lifecycleScope)
        lifecycleScope.launch {
            channelState.collect { channel -> if (channel != null) show(channel, list) }
        }
    }

    private fun show(channel: Channel, list: RecyclerView) {
        header.setTitle(channel.name.ifEmpty { channel.id })
        header.setSubtitle(resources.getQuantityString(R.plurals.stubs_member_count, channel.memberCount, channel.memberCount))
        adapter.messages = channel.messages
        val target = pendingMessageId
        val index = if (target != null) channel.messages.indexOfFirst { it.id == target } else -1
        if (index >= 0) {
            list.scrollToPosition(index)
            pendingMessageId = null
        } else if (channel.messages.isNotEmpty()) {
            list.scrollToPosition(channel.messages.size - 1)
        }
    }

    /** One row per message: the sender's name, then the text. */
    private class MessageAdapter : RecyclerView.Adapter<MessageAdapter.Holder>() {
        var messages: List<Message> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val padding = (8 * parent.resources.displayMetrics.density).toInt()
            return Holder(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = messages[position]
            val sender = message.user.name.ifEmpty { message.user.id }
            holder.text.text = if (sender.isEmpty()) message.text else "$sender: ${message.text}"
        }

        override fun getItemCount(): Int = messages.size
    }

    companion object {
        const val EXTRA_CID = "extra_cid"
        const val EXTRA_MESSAGE_ID = "extra_message_id"
        /**
         * This stub watches only the latest 30 messages and never loads older ones when the list
         * is scrolled up, which the library's message list does.
         */
        private const val MESSAGE_LIMIT = 30

        /** Opens channel [cid] ("type:id"), brought to [messageId] when that is given. */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, cid: String, messageId: String? = null): Intent =
            Intent(context, MessageListActivity::class.java)
                .putExtra(EXTRA_CID, cid)
                .putExtra(EXTRA_MESSAGE_ID, messageId)
    }
}
