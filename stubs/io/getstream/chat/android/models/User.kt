// Stand-in for io.getstream.chat.android.models.User of Stream's stream-chat-android-core module
// (not served by the registry). Holds a chat user's data; only the members the project's code uses.
package io.getstream.chat.android.models

import java.util.Date

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val online: Boolean = false,
    val blocked: Boolean = false,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val lastActive: Date? = null,
    /** Ids of the users this user has blocked. */
    val blockedUserIds: List<String> = emptyList(),
)
