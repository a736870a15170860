/*
 * Holds a Gson-parsed story response, mapping "data" to list and "error" to isError.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so absent JSON keys keep these values.
 */
data class StoryListModel(
    @SerializedName("data") val list: List<StoryModel> = emptyList(),
    val meta: MetaModel = MetaModel(),
    @SerializedName("error")
    val isError: Boolean = false
) : Serializable
