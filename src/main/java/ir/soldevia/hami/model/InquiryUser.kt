package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A person on an inquiry: its creator or one of its participants. Serializable because Inquiry
 * travels in bundles. The id is the participant record id (empty for none); userId is the
 * account that the profile screen opens. selected and isConfirmed are only set on the client.
 */
data class InquiryUser(
    val id: String? = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    val name: String? = "",
    val image: String? = "",
    val verify: String? = "",
    val status: String? = "",
    val rates: Float = 0f,
    @SerializedName("rates_count")
    val ratesCount: Int = 0,
    val market: SelectionItem? = null,
    val city: SelectionItem? = null,
    @SerializedName("thread_id")
    val threadId: String? = null,
    @SerializedName("unread_count")
    val unreadCount: Int = 0,
    val isConfirmed: Boolean = false,
    var selected: Boolean = false
) : Serializable
