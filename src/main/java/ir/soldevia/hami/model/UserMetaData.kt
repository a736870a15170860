/*
 * Holds a user's optional contact and location details plus map coordinates, and is Serializable
 * so it can travel inside a serialized UserModel.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Coordinates default to 0.0 rather than null, so a missing location reads as 0,0.
 */
data class UserMetaData(

    val website: String? = null,
    val telephone: String? = null,
    val description: String? = null,
    val address: String? = null,
    val province: String? = null,
    val place: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    @SerializedName("introducing") val isIntroducing: Boolean = false,

    ) : Serializable {
    /**
     * Lists all nine constructor properties by name.
     */
    override fun toString(): String {
        return "UserMetaData(website=$website, telephone=$telephone, description=$description, address=$address, province=$province, place=$place, latitude=$latitude, longitude=$longitude, isIntroducing=$isIntroducing)"
    }
}
