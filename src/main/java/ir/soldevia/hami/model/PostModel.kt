/*
 * Describes a post by caption, image and file; the JSON "data" field maps to a nested list of
 * posts.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class PostModel(
    @SerializedName("data")
    val list: List<PostModel>? = null,
    val caption: String? = null,
    val image: String? = null,
    val file: String? = null
) {

}
