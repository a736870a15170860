package app.bundle

import androidx.activity.result.ActivityResult
import ir.cafebazaar.poolakey.BillingConnection
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback

/**
 * One-argument callback of the Bazaar billing flow; [kind] picks what runs with [first] and
 * [second]:
 * - 10: the payment screen's result ([ActivityResult]) is handed to the billing connection
 *   [first], whose purchase callback the handler [second] sets up;
 * - 11: a connection failure of the connection callback [first] is handed on to the failure
 *   action [second].
 */
class DrawAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // value must be the ActivityResult, and second a function that takes the
            // PurchaseCallback.
            10 -> (first as BillingConnection).onPaymentResult(value as ActivityResult, second as (PurchaseCallback) -> Unit)
            else -> {
                // Any kind but 10 runs as kind 11: value must be a Throwable, and first is only
                // checked to be a ConnectionCallback.
                first as ConnectionCallback
                (second as (Throwable) -> Any?).invoke(value as Throwable)
            }
        }
}
