package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson-serialized user profile; defaults give a blank user when fields are absent, and
 * Serializable lets it travel in Android bundles or intents.
 */
data class User(
    var id: Int = 0,
    var name: String? = "",
    var username: String = "",
    var image: String? = "",
    var mobile: String = "",
    var district: String = "",
    var gender: String? = "",
    var confirm: String? = "",
    var verify: String? = "",
    var nationalCard: String? = "",
    var shop:ShopModel? = ShopModel(),
    var city:SelectionItem? = SelectionItem(),
    var identificationCard: String? = "",
    var certificate: String? = "",
    @SerializedName("notification_count")
    var notificationCount: Int = 0,
    var credit: Int = 0,
    @SerializedName("expired_at")
    var expiredAt: String = "",
    var email: String? = "",
    @SerializedName("rates_count")
    val ratesCount: Int = 0,
    @SerializedName("unread_count")
    val unreadCount: Int = 0,
    val rates: Float = 0f,
    var token: String? = "",
    @SerializedName("firebase_token")
    var firebaseToken: String? = "",
    @SerializedName("follower")
    var isFollower: Boolean = false,
    @SerializedName("viewed")
    var isViewed: Boolean = false,
    @SerializedName("story")
    var isStory: Boolean = false,
    @SerializedName("activity")
    var isActivity: Boolean = false

): Serializable {

    /** The password of a signup request (POST register); the server never sends it back. */
    var password: String? = null

    /**
     * Copies profile fields from u into this instance in place and returns this, so callers keep
     * the same object reference.
     */
    fun update(u: User, remove: Boolean = false): User {
        // Fields not listed here, such as notificationCount, expiredAt, firebaseToken and the
        // follow flags, keep their current values.
        id = u.id
        // Unless removing, an empty incoming token keeps the current one
        token = if (!remove) (if (u.token.isNullOrEmpty()) token else u.token) else u.token
        name = u.name
        gender = u.gender
        city = u.city
        mobile = u.mobile
        username = u.username
        email = u.email
        image = u.image
        credit = u.credit
        // Shop and city are shared by reference with u, not copied.
        shop = u.shop
        confirm = u.confirm
        verify = u.verify
        return this
    }


    /** The user's current chat (its thread id and chat-provider id), when the server sends one. */
    var chat: Chat? = null

    /** The first word of the name. */
    val fname: String
        get() = name.orEmpty().trim().substringBefore(' ')

    /** The rest of the name after the first word, or null when the name is one word. */
    val lname: String?
        get() = name.orEmpty().trim().substringAfter(' ', "").trim().takeIf { it.isNotEmpty() }

    data class Chat(
        val id: String? = null,
        @SerializedName("provider_id")
        val providerId: String? = null
    ) : Serializable
}
