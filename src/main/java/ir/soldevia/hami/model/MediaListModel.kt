package ir.soldevia.hami.model

/**
 * Only meta lacks a default, so every construction must supply it; the other fields may be
 * omitted.
 */
data class MediaListModel (
    @field:D5.b_2("data") val list : MutableList<MediaModel> = mutableListOf(),
    val meta : MetaModel,
    val advertise : String? = null,
    val shopMessage : String? = null,
    val shopStatus : Int = 0,
    val story : StoryModel? = null,
    val slides : MutableList<SlideModel>? = null,
    val categories : MutableList<CategoryModel>? = null,
    @field:D5.b_2("error") val isError : Boolean = false
)
