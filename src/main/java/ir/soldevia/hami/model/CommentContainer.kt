/*
 * Wraps comments read from the data key with the average rating, the rating total and a Paginate
 * meta.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

data class CommentContainer(
    @JsonName("data") val list: ArrayList<CommentModel>,
    val averageRating: Float = 0f,
    val totalRating: Int = 0,
    val meta: Paginate
) {
}
