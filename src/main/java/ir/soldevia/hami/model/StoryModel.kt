package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * StoryModel can nest itself via data. Serializable requires MediaModel and User to be
 * Serializable too, or serialization fails at runtime.
 */
data class StoryModel(
    val data: StoryModel? = null,
    var id: Int = 0,
    var type: Int = 0,
    var name: String? = null,
    var verify: String? = null,
    var image: String? = null,
    var loading: Boolean = false,
    @SerializedName("error")
    val isError: Boolean = false,
    var isSelected: Boolean = false,
    var media: List<MediaModel> = emptyList(),
    var user: User? = null,
    /** Whether this user has watched the story (home stories row); toggled locally by ShopFragment. */
    var isSeen: Boolean = false
) : Serializable
