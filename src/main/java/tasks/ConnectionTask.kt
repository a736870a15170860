package tasks

import app.billing2.PurchaseRequest
import ir.cafebazaar.poolakey.BillingConnection
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.communicator.BillingCommunicator

/**
 * A request run over the communicator of the Bazaar [connection]: [kind] 2 is a purchase of
 * [request], whose steps go to the purchase callback that [callbackSetup] configures. Returns null
 * when the connection is already stopped (it has no callback any more), else Unit.
 */
class ConnectionTask(
    val connection: BillingConnection,
    val request: PurchaseRequest,
    val callbackSetup: (PurchaseCallback) -> Unit,
    val kind: Int,
) : (BillingCommunicator) -> Any? {

    override fun invoke(communicator: BillingCommunicator): Any? {
        // A stopped connection has cleared its callback. Null tells the caller nothing was sent,
        // which distinguishes it from Unit.
        if (connection.callback == null) return null
        // callbackSetup is handed on here and not invoked by this task.
        communicator.purchase(request.productId, request.payload, request.dynamicPriceToken, callbackSetup)
        return Unit
    }
}
