/*
 * Holds one media item parsed from JSON with Gson, covering video, image, product, story and
 * comment fields. It nests itself: data wraps another MediaModel, and story and products are lists
 * of MediaModel. The SerializedName tags map the JSON keys commentOff and immediate onto the
 * is-prefixed properties.
 */
package ir.soldevia.hami.model

import android.graphics.Bitmap
import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys absent
 * from the JSON keep these defaults. The var fields, such as likeCount, isLiked and bitmap, can
 * change after parsing. Equality and hashCode cover all constructor properties, so changing a var
 * field also changes them.
 */
data class MediaModel(
    @SerializedName("data")
    val data: MediaModel? = null,
    val id: Int = 0,
    var type: Int = 0,
    var title: String? = "",
    val shop: String? = null,
    var isSelected: Boolean = false,
    var isArchived: Boolean = false,
    val video: String? = null,
    var bitmap: Bitmap? = null,
    var image: String? = null,
    val thumbnail: String? = null,
    val duration: String? = null,
    val price: Int = 0,
    val city: String? = null,
    val category: String? = null,
    val visitorCount: Int = 0,
    val commentCount: Int = 0,
    var likeCount: Int = 0,
    val link: String? = null,
    val description: String? = null,
    val delivery: String? = null,
    var uri: Uri? = null,
    val date: String? = null,
    val isProduct: Boolean = false,
    val isCommented: Boolean = false,
    val createdAt: String? = null,
    var isFavorite: Boolean = false,
    val isOld: Boolean = false,
    @SerializedName("commentOff")
    val isCommentOff: Boolean = false,
    var isVisitor: Boolean = false,
    var isLiked: Boolean = false,
    var isSaved: Boolean = false,
    val currentPage: Int = 0,
    @SerializedName("immediate")
    val isImmediate: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
    val categoryId: Int = 0,
    val cityId: Int = 0,
    val kind: Int = 0,
    val averageRating: Float = 0f,
    val views: List<UserModel> = emptyList(),
    var story: List<MediaModel> = emptyList(),
    val comments: ArrayList<CommentModel> = arrayListOf(),
    var comment: ShowCommentModel? = null,
    val products: List<MediaModel> = emptyList(),
    val carousel: List<CarouselModel> = emptyList(),
    val isSlide: Boolean = false,
    var isResized: Boolean = false,
    var user: User = User()
) : Serializable
