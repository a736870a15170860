package ir.soldevia.hami.model

/**
 * list defaults to null, not empty. status and isAccept are var, so changing them changes equals
 * and hashCode.
 */
data class NotificationModel (
    @field:D5.b_2("data") val list : MutableList<NotificationModel>? = null,
    @field:D5.b_2("error") val isError : Boolean = false,
    val id : Int = 0,
    val userId : Int = 0,
    val content : String? = null,
    val name : String? = null,
    val mobile : String? = null,
    val chatId : Int = 0,
    var status : Int = 0,
    @field:D5.b_2("accept") var isAccept : Boolean = false
)
