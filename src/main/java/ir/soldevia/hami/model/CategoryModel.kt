package ir.soldevia.hami.model

import java.io.Serializable

/**
 * Represents a category item.
 */
data class CategoryModel(
    val id: Int = 0,
    val parentId: Int = 0,
    val type: String = "",
    val name: String = "",
    @com.google.gson.annotations.SerializedName("nextPage") val isNextPage: Boolean = false,
    @com.google.gson.annotations.SerializedName("parent") val isParent: Boolean = false,
    @com.google.gson.annotations.SerializedName("is_disabled") val isDisabled: Boolean = false,
    @com.google.gson.annotations.SerializedName("error") val isError: Boolean = false,
    val slide: String? = null,
    val link: String? = null,
    val image: String? = null,
    @com.google.gson.annotations.SerializedName("children") val children: List<CategoryModel>? = null
    ): Serializable
{
    /** The category's server key ("_id"), which the home screen opens the category by. */
    @com.google.gson.annotations.SerializedName("_id") val _id: String? = null

    /** The category's display title (may hold HTML markup), shown by the screen it opens. */
    val title: String? = null

    /** The category's status as the server sends it, passed to the screen it opens. */
    val status: String? = null
}
