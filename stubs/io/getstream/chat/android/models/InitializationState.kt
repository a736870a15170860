// Stand-in for io.getstream.chat.android.models.InitializationState of Stream's
// stream-chat-android-core module (not served). How far connecting a user to the chat client got.
package io.getstream.chat.android.models

enum class InitializationState {
    NOT_INITIALIZED,
    COMPLETE,
}
