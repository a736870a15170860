/*
 * Wraps a mutable list of payments with pagination read from the JSON "meta" field.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class PaymentContainer(
    @SerializedName("meta")
    var paginate: Paginate? = null,
    var data: MutableList<Payment>,
)
