/*
 * createViewHolder inflates a thread row and wraps it in a holder that keeps the row's views. The
 * list calls bind for each thread, which fills the row and makes a tap report that thread to the
 * listener.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ChannelItemClickListener
import coil3.load
import ir.soldevia.hami.R
import ir.soldevia.hami.model.ChatDialog
import java.text.DateFormat

/**
 * Builds the thread rows of the chat list (app.ui.widget.ChatListView): avatar, name, the latest
 * message, its time and the unread count.
 */
open class ChatViewHolderFactory {

    open fun createViewHolder(parent: ViewGroup, listener: ChannelItemClickListener?): ChatDialogViewHolder =
        ChatDialogViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_chat_dialog, parent, false),
            listener
        )

    class ChatDialogViewHolder(
        itemView: View,
        private val listener: ChannelItemClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        private val avatar: ImageView = itemView.findViewById(R.id.dialogAvatar)
        private val name: TextView = itemView.findViewById(R.id.dialogName)
        private val message: TextView = itemView.findViewById(R.id.dialogMessage)
        private val time: TextView = itemView.findViewById(R.id.dialogTime)
        private val unread: TextView = itemView.findViewById(R.id.dialogUnread)

        fun bind(dialog: ChatDialog) {
            name.text = dialog.name
            avatar.load(dialog.avatar.sm)
            val latest = dialog.resources?.latestMessage
            message.text = latest?.body.orEmpty()
            // With no latest message, the time falls back to the thread's updatedAt, formatted in
            // the device's short time style.
            time.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(latest?.createdAt ?: dialog.updatedAt)
            unread.text = dialog.unreadCount.toString()
            // The badge is shown only for a count above zero, so a count of zero hides it.
            unread.visibility = if (dialog.unreadCount > 0) View.VISIBLE else View.GONE
            // The click listener is set again on every bind, so a recycled row reports the thread
            // it now shows. With a null listener, taps do nothing.
            itemView.setOnClickListener { listener?.onClick(dialog) }
        }
    }
}
