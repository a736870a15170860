/*
 * Lists saved media items alongside image strings and an error flag.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class SavedMediaListModel(
    @SerializedName(value = "data") val list: List<SavedMediaModel> = emptyList(),
    val images: List<String> = emptyList(),
    @SerializedName(value = "error") val isError: Boolean = false,

)
