/*
 * Notifies the owner's listener: type 0 reports flow began, other types report failure.
 */
package payment.bazaar

class ListenerNotifier(val owner: BazaarPaymentClient, val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> owner.listener?.onPurchaseFlowBegan()
            else -> owner.listener?.onPurchaseFailed(null)
        }
    }
}
