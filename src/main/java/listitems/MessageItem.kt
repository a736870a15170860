// Joins io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem: a message row of the chat list.
package listitems

typealias MessageItem = io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem
