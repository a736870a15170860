package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both "liked" as a string and isLiked map to the JSON key "liked"; isLiked is transient, so the
 * payload feeds only "liked".
 */
data class SingleMediaModel(
    val video: String? = null,
    val image: String? = null,
    val duration: String? = null,
    val visited: String? = null,
    val liked: String? = null,
    @field:JsonName("liked") @Transient private val isLiked: Boolean = false
)
