package payment.bazaar

import androidx.activity.result.ActivityResultLauncher

/** Unregisters the payment-screen launchers of a purchase once its connection ends. */
class PaymentLauncherRelease(
    private val paymentLauncher: ActivityResultLauncher<*>,
    private val paymentIntentLauncher: ActivityResultLauncher<*>,
) : () -> Any? {
    /**
     * Both launchers are unregistered and must not be launched afterwards. Unit is returned to fit
     * () -> Any?.
     */
    override fun invoke(): Any? {
        paymentLauncher.unregister()
        paymentIntentLauncher.unregister()
        return Unit
    }
}
