/*
 * Generic reply envelope carrying an error flag, status, message and a typed payload.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, an empty reply reads as success with status 200 and null data.
 */
data class Response<T>(
    @SerializedName(value = "error") var error: Boolean = false,
    @SerializedName(value = "status") var statusCode: Int = 200,
    @SerializedName(value = "message") var message: String = "",
    @SerializedName(value = "data") var data: T? = null
)
