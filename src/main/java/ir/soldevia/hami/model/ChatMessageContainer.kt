/*
 * Holds one page of chat messages plus pagination read from JSON "meta".
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

data class ChatMessageContainer(
    val data: List<ChatMessage> = emptyList(),
    @JsonName("meta")
    val paginate: Meta = Meta()
)
