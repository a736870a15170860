package callbacks

/**
 * Listener of a wallet payment session (payment.Payment): the gateway paid ([onPay] with the
 * gateway's token and transaction id, to be verified by the backend), failed ([onError]) or was
 * left or finished ([onDismiss]).
 */
interface PaymentCallback {
    fun onPay(token: String?, transitionID: String?)

    fun onError(message: String?)

    /**
     * Also follows a finished session, so it does not by itself mean failure.
     */
    fun onDismiss()
}
