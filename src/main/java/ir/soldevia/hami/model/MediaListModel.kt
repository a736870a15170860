/*
 * Holds one Gson-parsed media response: the JSON "data" array becomes list, and "error" becomes
 * isError.
 */
package ir.soldevia.hami.model

/**
 * Only list and isError carry SerializedName; other properties use Gson's field naming.
 */
data class MediaListModel (
    @field:com.google.gson.annotations.SerializedName("data") val list : MutableList<MediaModel> = mutableListOf(),
    val meta : MetaModel,
    val advertise : String? = null,
    val shopMessage : String? = null,
    val shopStatus : Int = 0,
    val story : StoryModel? = null,
    val slides : MutableList<SlideModel>? = null,
    val categories : MutableList<CategoryModel>? = null,
    @field:com.google.gson.annotations.SerializedName("error") val isError : Boolean = false
)
