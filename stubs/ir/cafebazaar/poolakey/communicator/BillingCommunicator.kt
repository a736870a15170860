// Stand-in for the billing communicator of the poolakey library (Bazaar in-app billing; not served):
// one way of talking to Bazaar (its bound service, or broadcasts).
package ir.cafebazaar.poolakey.communicator

import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback

interface BillingCommunicator {
    /** Consumes the purchase [purchaseToken]; [callback] sets what runs on success or failure. */
    fun consume(purchaseToken: String, callback: (ConsumeCallback) -> Unit)

    /**
     * Starts buying [productId] (with the developer [payload] and, for a dynamic price, its
     * token); each step goes to the purchase callback that [callback] sets up.
     */
    fun purchase(productId: String, payload: String?, dynamicPriceToken: String?, callback: (PurchaseCallback) -> Unit)

    /** Ends the connection to Bazaar. */
    fun stopConnection()
}
