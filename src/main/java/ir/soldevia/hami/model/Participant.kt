/*
 * Models a chat participant parsed from JSON and converts it into the Stream chat SDK's Member
 * type.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import io.getstream.chat.android.models.Member
import java.util.Date

data class Participant(
    val id: String,

    @SerializedName("send_messages")
    var sendMessages: Boolean,

    @SerializedName("owner_id")
    val ownerId: String,

    val admin: Boolean = false,

    val owner: ChatUser,

    @SerializedName("last_read")
    val lastRead: LastRead,
) {

    /**
     * Builds the Member from the owner's converted user, marks it banned when sendMessages is
     * false, and sets createdAt from lastRead.time.
     */
    fun get(): Member {
        return Member(
            user = this.owner.get(),
            isBanned = !sendMessages,
            createdAt = this.lastRead.time
        )
    }

    /**
     * Wraps the last_read object; only its time is read.
     */
    data class LastRead(
        val time: Date,
    )
}
