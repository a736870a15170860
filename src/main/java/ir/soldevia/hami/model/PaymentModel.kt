/*
 * Describes one payment with nullable string fields; the same class also parses a response whose
 * "data" array holds such payments.
 */
package ir.soldevia.hami.model

import com.google.gson.annotations.SerializedName

data class PaymentModel(
    @SerializedName("data")
    val list: List<PaymentModel> = emptyList<PaymentModel>(),
    val number: String? = null,
    val refNumber: String? = null,
    val price: String? = null,
    val createdAt: String? = null
) {

}
