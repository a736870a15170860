/*
 * Holds one user profile as read from a JSON response, with Gson annotations mapping the server's
 * key names onto the Kotlin properties. Marking it Serializable lets the whole profile be carried
 * by Java serialization, and the var fields can be changed in place after parsing.
 */
package ir.soldevia.hami.model

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * keys missing from the JSON keep these defaults; a response without "rates_count" leaves
 * ratesCount at 0. The annotated Booleans read plain keys such as "follower" into isFollower. Java
 * serialization succeeds only if the nested MediaModel, StoryModel, NoticeModel and MetaData
 * objects are serializable too.
 */
data class ProfileModel(
    @com.google.gson.annotations.SerializedName("error") val isError: Boolean = false,
    @com.google.gson.annotations.SerializedName("follower") var isFollower: Boolean = false,
    var id: Int = 0,
    val provinceId: Int = 0,
    var postCount: Int = 0,
    val productCount: Int = 0,
    val likeCount: Int = 0,
    var followerCount: Int = 0,
    val followingCount: Int = 0,
    val highlightCount: Int = 0,
    val rates: Float = 0f,
    @com.google.gson.annotations.SerializedName("rates_count") val ratesCount: Int = 0,
    var name: String? = null,
    @com.google.gson.annotations.SerializedName("viewed") var isViewed: Boolean = false,
    var verify: String? = null,
    val province: String? = null,
    var image: String? = null,
    var username: String? = null,
    var email: String? = null,
    var category: String = "",
    val notice: NoticeModel? = null,
    val mobile: String? = null,
    @com.google.gson.annotations.SerializedName("rate") var isRate: Boolean = false,
    @com.google.gson.annotations.SerializedName("story") var isStory: Boolean = false,
    @com.google.gson.annotations.SerializedName("charity") val isCharity: Boolean = false,
    @com.google.gson.annotations.SerializedName("activity") var isActivity: Boolean = false,
    @com.google.gson.annotations.SerializedName("canHighlight") var isCanHighlight: Boolean = false,
    var shop: Boolean = false,
    @com.google.gson.annotations.SerializedName("is_upgrade") var isUpgrade: Boolean = false,
    val posts: List<MediaModel> = emptyList(),
    val products: List<MediaModel> = emptyList(),
    @com.google.gson.annotations.SerializedName("meta") val metaData: ShopModel.MetaData? = null,
    var stories: List<MediaModel> = emptyList(),
    val highlight: List<StoryModel> = emptyList()
) : Serializable
