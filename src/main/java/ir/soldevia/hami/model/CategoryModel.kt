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
    @D5.b_2("nextPage") val isNextPage: Boolean = false,
    @D5.b_2("parent") val isParent: Boolean = false,
    @D5.b_2("is_disabled") val isDisabled: Boolean = false,
    @D5.b_2("error") val isError: Boolean = false,
    val slide: String? = null,
    val link: String? = null,
    val image: String? = null,
    @D5.b_2("children") val children: List<CategoryModel>? = null
    ): Serializable
