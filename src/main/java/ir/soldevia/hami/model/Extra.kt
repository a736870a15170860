/*
 * Serializable record of advertisement, hint, rates, verify and cost; unset fields default to
 * empty, zero or false.
 */
package ir.soldevia.hami.model

import java.io.Serializable

data class Extra(
    val advertisement: String? = "",
    val hint: String? = "",
    val rates: Float = 0f,
    val verify: Boolean = false,
    val cost: Int = 0
    ) : Serializable
