/*
 * Carries paging metadata from a JSON response, with snake_case keys mapped onto camelCase fields.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * currentPage defaults to 1, while lastPage, perPage and total default to 0.
 */
data class Paginate(
    @SerializedName("current_page")
    val currentPage: Int = 1,

    @SerializedName("last_page")
    val lastPage: Int = 0,

    @SerializedName("per_page")
    val perPage: Int = 0,

    val total: Int = 0,
)
