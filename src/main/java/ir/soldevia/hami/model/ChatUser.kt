/*
 * Models a JSON chat participant, with its id read from provider_id, that converts to a Stream
 * chat User.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

data class ChatUser(
    @JsonName("provider_id")
    val id: String = "",
    val name: String = "",
    val avatar: Image = Image(),
    val options: Options? = Options(),
    val base: User? = User()
) {
    /**
     * Passes only the small avatar, and marks online only when onlineStatus is 1, so null options
     * means offline.
     */
    fun get(): io.getstream.chat.android.models.User =
        io.getstream.chat.android.models.User(
            id = id,
            name = name,
            image = avatar.sm,
            online = options?.onlineStatus == 1
        )

    data class Image(val sm: String = "", val md: String = "", val lg: String = "")
}
