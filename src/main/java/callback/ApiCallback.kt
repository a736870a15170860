package callback

/**
 * Screen side of a gateway sale (payment.Payment.startSale, UpgradeFragment): the gateway came back
 * to the app with its [authority] and [status] ([startPayment]: the screen has the backend verify
 * them), or the sale failed ([showError]) or ended without a payment ([hideProgressBar]).
 */
interface ApiCallback {
    /**
     * These are the gateway's values; act on them only once the backend has verified them.
     */
    fun startPayment(authority: String, status: String)

    fun showError(msg: String?)

    fun hideProgressBar()
}
