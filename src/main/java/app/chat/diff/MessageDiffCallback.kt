/*
 * Compares two chat items: d by their messages' ids alone, b by equality of the whole items.
 */
package app.chat.diff

import H1.c_2
import items.ChatItem

object MessageDiffCallback : c_2<ChatItem>() {
    override fun d(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return oldItem.message.id == newItem.message.id
    }

    override fun b(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return oldItem == newItem
    }
}
