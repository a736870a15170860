package ui.messagelist

import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem
import io.getstream.chat.android.ui.common.state.messages.list.NewMessageState

public data class MessageListItemWrapper constructor(
    public val items: List<MessageListItem>,
    public val hasNewMessages: Boolean,
    public val isTyping: Boolean,
    public val isThread: Boolean,
    public val endOfNewMessagesReached: Boolean,
    public val newMessageState: NewMessageState?,
) {
    /**
     * Prints the item count and only the first item's stringify(), so output stays short for long
     * lists. An empty list prints "first: null".
     */
    override fun toString(): String = buildString {
        append("MessageListItemWrapper(")
        append("endOfNewMessagesReached=${endOfNewMessagesReached}, ")
        append("hasNewMessages=${hasNewMessages}, ")
        append("newMessageState=${newMessageState}, ")
        append("items=${items.size}, ")
        append("first: ${items.firstOrNull()?.stringify()}, ")
        append("isTyping=${isTyping}, ")
        append("isThread=${isThread}")
        append(")")
    }
}
