// Stand-in for the purchase record of the poolakey library (Bazaar in-app billing; not served by the
// registry): one bought product, as Bazaar reports it in its purchase data JSON.
package ir.cafebazaar.poolakey.entity

data class PurchaseEntity(
    val orderId: String,
    val purchaseToken: String,
    val productId: String,
    val payload: String,
    val purchaseTime: Long,
    /** The purchase data exactly as received, which [dataSignature] signs. */
    val originalJson: String,
    val dataSignature: String,
)
