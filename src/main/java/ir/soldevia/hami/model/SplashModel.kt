/*
 * Carries the splash response; Gson maps the JSON keys error and last_notice onto isError and
 * lastNotice.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName as JsonName

data class SplashModel(
    @field:JsonName("error") val isError: Boolean = false,
    val update: AppUpdate? = null,
    val user: User? = null,
    @field:JsonName("last_notice") val lastNotice: Int = 0
) {
    /**
     * Mutable holder for media and product values, both defaulting to zero.
     */
    data class LastData(var media: Int = 0, var product: Int = 0)
}
