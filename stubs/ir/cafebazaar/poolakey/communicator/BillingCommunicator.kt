// Stand-in for the billing communicator of the poolakey library (Bazaar in-app billing; not served):
// one way of talking to Bazaar (its bound service, or broadcasts).
package ir.cafebazaar.poolakey.communicator

import ir.cafebazaar.poolakey.callback.ConsumeCallback

interface BillingCommunicator {
    /** Consumes the purchase [purchaseToken]; [callback] sets what runs on success or failure. */
    fun consume(purchaseToken: String, callback: (ConsumeCallback) -> Unit)

    /** Ends the connection to Bazaar. */
    fun stopConnection()
}
