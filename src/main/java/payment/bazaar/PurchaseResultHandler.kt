/*
 * Turns Bazaar purchase events into PurchaseListener calls for the owning client. Type 0 fills a
 * PurchaseCallback's slots with ListenerNotifier and PurchaseResultHandler instances that are
 * bound to the same owner. Type 2 reports success and then consumes the purchase token through the
 * connection's communicator. Types 1 and 3, and any other value, report failure with null.
 */
package payment.bazaar

import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.entity.PurchaseEntity
import selectors.SortKeySelector

class PurchaseResultHandler(val owner: BazaarPaymentClient, val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val purchaseCallback = value as PurchaseCallback

                // Cancel maps to ListenerNotifier type 1, so cancellation reaches the listener as
                // onPurchaseFailed(null).
                purchaseCallback.purchaseFlowBegan = ListenerNotifier(owner, 0)
                purchaseCallback.failedToBeginFlow = PurchaseResultHandler(owner, 1)
                purchaseCallback.purchaseSucceed = PurchaseResultHandler(owner, 2)
                purchaseCallback.purchaseCanceled = ListenerNotifier(owner, 1)
                purchaseCallback.purchaseFailed = PurchaseResultHandler(owner, 3)
            }
            1 -> {
                // The cast only checks the type; the throwable itself is not passed on.
                value as Throwable

                owner.listener?.onPurchaseFailed(null)
            }
            2 -> {
                val purchaseEntity = value as PurchaseEntity

                // The listener is notified before consumption starts, so it hears of success
                // whatever happens to the consume.
                owner.listener?.onPurchaseSucceeded(purchaseEntity.orderId, purchaseEntity.purchaseToken)

                // Consume the purchase right after it succeeded
                val consumeCallback = SortKeySelector(8)
                val connection = owner.payment.connection
                val communicator = connection.billingCommunicator
                // Without a communicator, consuming is skipped and an IllegalStateException goes
                // to the connection's failure slot.
                if (communicator != null) {
                    communicator.consume(purchaseEntity.purchaseToken, consumeCallback)
                } else {
                    connection.callback?.connectionFailed?.invoke(
                        IllegalStateException("You called consume but communicator is not initialized yet")
                    )
                }
            }
            else -> {
                value as Throwable

                owner.listener?.onPurchaseFailed(null)
            }
        }
    }
}
