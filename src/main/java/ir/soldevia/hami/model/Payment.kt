/*
 * Describes one payment record parsed from JSON, with every field defaulted to zero or an empty
 * string.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

/**
 * transactionId, trackId, token and message are typed nullable, so callers must handle null for
 * them.
 */
data class Payment(
    var id: Int = 0,
    var type: Int = 0,
    var title: String = "",
    var amount: Int = 0,

    @SerializedName("transaction_id")
    var transactionId: String? = "",

    var status: String = "",
    var date: String = "",

    @SerializedName("track_id")
    val trackId: String? = "",

    val token: String? = "",
    val message: String? = ""
)
