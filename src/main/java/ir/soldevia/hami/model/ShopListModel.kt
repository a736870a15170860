/*
 * Gson fills list from the JSON key data and isError from error.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class ShopListModel(
    @SerializedName("data") val list: List<ShopModel>? = null,
    @SerializedName("error") val isError: Boolean = false,
)
