/*
 * Holds one product decoded from JSON by Gson, with its shop, comments and similar products nested
 * as further objects.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so a no-argument constructor exists; Java serialization also
 * walks shop, comments and similarProducts, whose types must be serializable too.
 */
data class Product(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    val shop: ShopModel = ShopModel(),
    val title: String = "",
    var image: String = "",
    val thumbnail: String = "",
    val immediate: Boolean = false,
    val price: Int = 0,
    val city: String = "",
    val badge: String? = "",
    val market: String = "",
    val averageRating: Float = 0F,
    val commentCount: Int = 0,
    val category: String = "",
    val description: String? = null,
    val delivery: String? = null,
    val date: String? = null,
    val createdAt: String? = null,
    val categoryId: Int = 0,
    val comments: ArrayList<CommentModel> = ArrayList(),
    val similarProducts: ArrayList<Product> = ArrayList(),
    var comment: ShowCommentModel? = null
) : Serializable
