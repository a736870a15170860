// Stand-in for io.getstream.chat.android.ui.common.state.messages.list.MessagePosition of Stream's
// ui-common module, which is not served: where a message stands in a run of one sender's messages.
// The served MessageListItem.MessageItem defaults its position to NONE.
package io.getstream.chat.android.ui.common.state.messages.list

enum class MessagePosition { TOP, BOTTOM, NONE }
