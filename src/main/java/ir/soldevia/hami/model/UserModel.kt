/*
 * Describes one user parsed from JSON, combining identity fields, relationship and account-kind
 * flags, story state and a nested UserMetaData. @SerializedName maps short JSON keys such as
 * "follower" onto the "is" property names. Some fields are var, such as isViewed and
 * storyPosition, so callers can change them after parsing.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a missing JSON key yields 0, false, null or an empty
 * UserMetaData.
 */
data class UserModel(

    var id: Int = 0,
    val provinceId: Int = 0,
    val province: String? = null,
    var name: String? = null,
    var username: String? = null,
    var image: String? = null,
    var email: String? = null,

    @SerializedName("follower")
    var isFollower: Boolean = false,

    @SerializedName("following")
    val isFollowing: Boolean = false,

    @SerializedName("charity")
    val isCharity: Boolean = false,

    @SerializedName("business")
    val isBusiness: Boolean = false,

    @SerializedName("story")
    val isStory: Boolean = false,

    @SerializedName("viewed")
    var isViewed: Boolean = false,

    var storyPosition: Int = 0,

    val metaData: UserMetaData = UserMetaData(),

    @SerializedName("error") val isError: Boolean = false,

    var type: Int = 0

) : Serializable {
    /**
     * Lists all seventeen properties, and metaData is printed through its own toString.
     */
    override fun toString(): String {
        return "UserModel(id=$id, provinceId=$provinceId, province=$province, name=$name, username=$username, image=$image, email=$email, isFollower=$isFollower, isFollowing=$isFollowing, isCharity=$isCharity, isBusiness=$isBusiness, isStory=$isStory, isViewed=$isViewed, storyPosition=$storyPosition, metaData=$metaData, isError=$isError, type=$type)"
    }
}
