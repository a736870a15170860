package di

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.helper.CurrentUserProvider

/** Tells the chat screens who the signed-in chat user is. */
class AppProvider : CurrentUserProvider {
    /**
     * Reads the client on each call, so a change of user shows at the next call.
     */
    override fun getCurrentUser(): User? = ChatClient.instance().getCurrentUser()
}
