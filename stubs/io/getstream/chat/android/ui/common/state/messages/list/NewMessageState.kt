// Stand-in for io.getstream.chat.android.ui.common.state.messages.list.NewMessageState of Stream's
// ui-common module, which is not served: what the newest message of a MessageListItemWrapper is.
// The served MessageListView scrolls to the bottom for the current user's own new message
// (MyMessageState) and shows the scroll button / unread count for another user's (OtherUserMessageState).
package io.getstream.chat.android.ui.common.state.messages.list

sealed class NewMessageState {
    object MyMessageState : NewMessageState()
    object OtherUserMessageState : NewMessageState()
}
