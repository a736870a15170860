/*
 * Bundles the chat parts a response may carry; each field is nullable, so any can be absent.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class  Resources(
    @SerializedName(value = "latest_message")
    val latestMessage: ChatMessage?,
    val messages: ChatMessageContainer?,
    val recipient: ChatUser?,
    val participants: ParticipantContainer?
)
