/*
 * Describes an activity entry parsed from JSON with Gson; entries can nest further entries
 * recursively.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class ActivityModel
    constructor(
        val  type : Int ,
        @SerializedName("data")
        val  list : List<ActivityModel> = emptyList(),
        val  user : UserModel? = null,
        val  image : String? = null,
        val  createdAt : String? = null,
        val  status : Int = 0,
)
