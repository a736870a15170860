/*
 * Holds a Gson-parsed list of users from the "data" key, plus an "error" flag and optional meta.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so an absent key reads as an empty list, false or null.
 */
data class UserListModel(

    @SerializedName("data") val list: List<UserModel> = emptyList(),
    @SerializedName("error") val isError: Boolean = false,
    val meta: MetaModel? = null

)
