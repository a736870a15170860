/*
 * Notification record that is also its own wrapper: "data" nests further NotificationModel values
 * in list, which stays null when absent.
 */
package ir.soldevia.hami.model

/**
 * Only status and isAccept are var, so they can change after parsing.
 */
data class NotificationModel (
    @field:com.google.gson.annotations.SerializedName("data") val list : MutableList<NotificationModel>? = null,
    @field:com.google.gson.annotations.SerializedName("error") val isError : Boolean = false,
    val id : Int = 0,
    val userId : Int = 0,
    val content : String? = null,
    val name : String? = null,
    val mobile : String? = null,
    val chatId : Int = 0,
    var status : Int = 0,
    @field:com.google.gson.annotations.SerializedName("accept") var isAccept : Boolean = false
)
