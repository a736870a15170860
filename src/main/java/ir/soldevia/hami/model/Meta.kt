/*
 * Gson-read paging marker; next_page_id and final_page map to nextPageId and finalPage.
 */
package ir.soldevia.hami.model

data class Meta (
    @field:com.google.gson.annotations.SerializedName("next_page_id")
    val nextPageId: String? = null,
    @field:com.google.gson.annotations.SerializedName("final_page")
    val finalPage: Boolean = false
)
