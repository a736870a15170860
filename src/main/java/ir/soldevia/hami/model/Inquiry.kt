/*
 * Models an inquiry read from JSON with Gson, where @SerializedName maps snake_case keys such as
 * participants_count onto camelCase properties, and both it and its nested Request implement
 * java.io.Serializable.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * participantsCount is the only parameter without a default, so every Kotlin call must pass it,
 * while image, answer, status, images and participants are var and can change after construction.
 */
data class Inquiry(
    val id: Int = 0,
    val user: InquiryUser = InquiryUser(),
    val title: String = "",
    var image: String = "",
    var answer: String? = null,
    var status: String = "",
    var images: List<String> = listOf(),
    var participants: List<InquiryUser> = listOf(),
    val request: Request? = null,
    @SerializedName("participants_count")
    val participantsCount: Int,
    val category: SelectionItem = SelectionItem(),
    val description:String = "",
    @SerializedName("unread_count")
    val unreadCount:Int = 0,
    @SerializedName("is_rated")
    val isRated:Boolean = false,
    val amount:Int = 0,
    val date:String? = null,
    val createdAt:String? = null
): Serializable {
    /**
     * Request implements Serializable, so an Inquiry with a non-null request can be serialized.
     */
    data class Request(
        @SerializedName("thread_id")
        val threadId: String,
        val status: String
    ) : Serializable
}
