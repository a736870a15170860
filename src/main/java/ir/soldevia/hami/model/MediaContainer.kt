package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * One page of media: the items arrive under "data" and are read as list, with the paging details
 * in "meta" for requesting further pages.
 */
data class MediaContainer(
    @SerializedName("data")
    val list: List<MediaModel> = emptyList(),
    val meta: Paginate
)
