package listener

/** Told how a Bazaar purchase started by payment.bazaar.BazaarPaymentClient goes. */
interface PurchaseListener {
    /** Bazaar's payment screen is up. */
    fun onPurchaseFlowBegan()

    /** The purchase did not happen (failed, cancelled or never began); [error] is its cause when known. */
    fun onPurchaseFailed(error: Throwable?)

    /** The product was bought: Bazaar's [orderId] and the [purchaseToken] to consume it with. */
    fun onPurchaseSucceeded(orderId: String, purchaseToken: String)
}
