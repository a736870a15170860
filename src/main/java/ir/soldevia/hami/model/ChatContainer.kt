/*
 * Pairs a list of chat dialogs with pagination metadata read from "meta".
 */
package ir.soldevia.hami.model

data class ChatContainer(
    val data: List<ChatDialog>,
    @com.google.gson.annotations.SerializedName("meta") val paginate: Meta = Meta()
)
