// Stand-in for io.getstream.chat.android.client.setup.state.ClientState of Stream's
// stream-chat-android-client module (not served): the observable state of the ChatClient stand-in.
package io.getstream.chat.android.client.setup.state

import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.StateFlow

interface ClientState {
    /** The connected user, or null while nobody is connected. */
    val user: StateFlow<User?>

    /** COMPLETE once a user is connected. */
    val initializationState: StateFlow<InitializationState>
}
