package ir.soldevia.hami.model

import D5.b_2

/**
 * Every property has a default, so a no-argument instance is possible; model alone may also be
 * null.
 */
data class DeviceInfo (
    var brand: String = "",
    var model: String? = "",
    var device: String = "",
    @b_2("os_version")
    var osVersion: Int = 0,
    @b_2("app_version")
    var appVersion: String = "",
    var token: String = ""
)
