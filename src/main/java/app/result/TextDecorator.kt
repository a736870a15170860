// The text transformer of a message row: sets (and styles) a row's text on its TextView before links are added.
package app.result

/**
 * Called with the row's TextView and its message item; returns nothing.
 */
typealias TextDecorator = (android.widget.TextView, io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem.MessageItem) -> Unit
