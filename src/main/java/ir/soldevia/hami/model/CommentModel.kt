package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * The same type holds a single comment and, under "data", a list of comments. The JSON key
 * "delete" maps to isDelete. Being Serializable, its User and MetaModel fields must be
 * Serializable too.
 */
data class CommentModel(
    @JsonName("data") val list: ArrayList<CommentModel> = arrayListOf(),
    var id: Int = 0,
    var comment: String? = null,
    val rate: Int = 0,
    var createdAt: String? = null,
    var user: User? = null,
    val error: String? = null,
    val meta: MetaModel = MetaModel(),
    var type: Int = 0,
    val totalRating: Int = 0,
    val averageRating: Float = 0f,
    @JsonName("delete")
    var isDelete: Boolean = false
) : Serializable

/** A list row that is no comment: [viewType] 1 is the loading row, 2 the retry row (CommentAdapter). */
fun CommentModel(viewType: Int): CommentModel = CommentModel(type = viewType)
