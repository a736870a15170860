package chat.ui.channels;

import io.getstream.chat.android.models.User;

/**
 * The listener in place until a screen sets its own: a user update is left unhandled, as the chat
 * list's default user listener does.
 */
public final class DefaultUserUpdateListener implements UserUpdateListener {

    @Override
    public void onUserUpdated(User user) {
        // Unhandled by default: no screen has asked for user updates yet.
    }
}
