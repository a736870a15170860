/*
 * Holds an authentication response parsed by Gson, where the outer object can wrap another
 * AuthenticationModel under the JSON key "data".
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class AuthenticationModel
constructor(
    @SerializedName("data")
    val model: AuthenticationModel? = null,
    val user : ProfileModel = ProfileModel(),

    @SerializedName("error")
    val isError: Boolean = false,

    @SerializedName("pushNotification")
    val isPushNotification : Boolean = false,

    val accessToken: String? = null,
    val mobileNumber: String? = null,

    val message: String? = null,
    val code: String? = null,
    val username: String? = null,

    val provinceId: Int = 0,
    val roleId: Int = 0,
    val createdAt: String? = null,

    val expiresAt: String? = null,

    val introduction: String? = null,

    val lastData : SplashModel.LastData = SplashModel.LastData()
)
