/*
 * Serves as both a single notice and a response wrapper: "data" parses into a list of nested
 * NoticeModel values, and "error" into isError.
 */
package ir.soldevia.hami.model

data class NoticeModel (
    @field:com.google.gson.annotations.SerializedName("data") val list : List<NoticeModel> = emptyList(),
    val id : Int = 0,
    val title : String? = null,
    val content : String? = null,
    val image : String? = null,
    val btnText : String? = null,
    val link : String? = null,
    val createdAt : String? = null,
    @field:com.google.gson.annotations.SerializedName("error") val isError : Boolean = false
)
