/*
 * Carries app update details parsed by Gson; SerializedName maps the snake_case JSON keys onto
 * camelCase properties, and every property is non-null with no default.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class AppUpdate(
    @SerializedName("version_code")
    val versionCode: Int,

    @SerializedName("version_name")
    val versionName: String,

    val force: Boolean,

    val changes: String,

    val url: String,

    @SerializedName("custom_url")
    val customUrl: String,

    @SerializedName("title_url")
    val titleUrl: String
)
