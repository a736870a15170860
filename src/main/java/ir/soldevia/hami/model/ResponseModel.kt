/*
 * Flat result model shared by several replies, with each field optional and defaulting to zero,
 * false or null.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps JSON "error" onto isError; fields absent from a reply keep their defaults.
 */
data class ResponseModel (
    @SerializedName(value = "error") val isError: Boolean = false,
    val status:Int=0,
    val id:Int=0,
    val postId: Int=0,
    val userId:Int=0,
    val mobile:String?=null,
    val name:String?=null,
    @SerializedName(value = "services") val isServices: Boolean = false,
    @SerializedName(value = "accept") val isAccept: Boolean = false,
    @SerializedName(value = "delivered") val isDelivered: Boolean = false,
    val message:String?=null,
    val rating: Float = 0f,
    val suggestions: List<String>?=null,


        )
