/*
 * Holds one comment, its rate, author and time, optionally nesting another ShowCommentModel under
 * data.
 */
package ir.soldevia.hami.model

import java.io.Serializable

data class ShowCommentModel(
    val type: Int,
    val data: ShowCommentModel ?= null,
    val id: Int = 0,
    val comment: String? = null,
    val rate: Int = 0,
    val createdAt: String? = null,
    val user: UserModel? = null,
    val error: String? = null
)  : Serializable
