package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Slides nest: the "slides" key holds child SlideModel entries, and null means none.
 */
data class SlideModel(
    val id: Int = 0,
    val image: String = "",
    val link: String? = "",
    val type: String = "",
    @field:JsonName("slides") val list: List<SlideModel>? = null
)
{
    /** The slide's title, passed to the screen a tapped banner opens. */
    val title: String? = null
}
