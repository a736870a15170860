/*
 * Holds an id, name, image, media list and a flag Gson reads from the JSON key selected; data can
 * nest another instance of this same type.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class SavedMediaModel(
    @SerializedName("data")
    val data: SavedMediaModel? = null,
    var id: Int = 0,
    var name: String? = null,
    val image: String? = null,
    @SerializedName("selected") var isSelected: Boolean = false,
    var media: List<MediaModel>? = null
)
