/*
 * Parses a response whose data object nests another StatisticsModel, so the outer instance carries
 * isError while the inner one holds the remaining fields.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

data class StatisticsModel(
    @field:JsonName("data") val model: StatisticsModel? = null,
    @field:JsonName("error") val isError: Boolean = false,
    val todayPosts: String? = null,
    val posts: String? = null,
    val representatives: String? = null,
    val customers: String? = null,
    val slide: String? = null,
    val link: String? = null,
    val id: Int = 0
)
