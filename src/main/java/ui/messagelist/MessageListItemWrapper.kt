package ui.messagelist

import messages.ListItem
import state.ResultHelper

public data class MessageListItemWrapper constructor(
    public val items: List<ListItem>,
    public val hasNewMessages: Boolean,
    public val isTyping: Boolean,
    public val isThread: Boolean,
    public val endOfNewMessagesReached: Boolean,
    public val newMessageState: ResultHelper?,
) {
    /**
     * Prints the item count and only the first item's describe(), so output stays short for long
     * lists. An empty list prints "first: null".
     */
    override fun toString(): String = buildString {
        append("MessageListItemWrapper(")
        append("endOfNewMessagesReached=${endOfNewMessagesReached}, ")
        append("hasNewMessages=${hasNewMessages}, ")
        append("newMessageState=${newMessageState}, ")
        append("items=${items.size}, ")
        append("first: ${items.firstOrNull()?.describe()}, ")
        append("isTyping=${isTyping}, ")
        append("isThread=${isThread}")
        append(")")
    }
}
