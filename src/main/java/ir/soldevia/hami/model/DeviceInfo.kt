/*
 * Gson maps osVersion and appVersion to JSON keys os_version and app_version; every field defaults
 * to empty or zero.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class DeviceInfo (
    var brand: String = "",
    var model: String? = "",
    var device: String = "",
    @SerializedName("os_version")
    var osVersion: Int = 0,
    @SerializedName("app_version")
    var appVersion: String = "",
    var token: String = ""
)
