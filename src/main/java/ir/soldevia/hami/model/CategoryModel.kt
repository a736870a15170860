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
