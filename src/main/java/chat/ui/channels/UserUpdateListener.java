/*
 * Receives an updated User object; DEFAULT is a shared default implementation.
 */
package chat.ui.channels;

import io.getstream.chat.android.models.User;

public interface UserUpdateListener {
    DefaultUserUpdateListener DEFAULT = new DefaultUserUpdateListener();

    void onUserUpdated(User user);
}
