package selectors

import android.util.Log
import ir.cafebazaar.poolakey.callback.ConsumeCallback

/**
 * Shared one-argument set-up callback; [kind] picks what it configures. Kind 8 sets up the consume
 * callback of a bought Bazaar product (payment.bazaar): success and failure are logged.
 */
class SortKeySelector(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            8 -> {
                // For kind 8, a value that is not a ConsumeCallback throws ClassCastException.
                // Other kinds ignore the value.
                val callback = value as ConsumeCallback
                // Both handlers only log, so a failed consume changes no app state from this
                // callback.
                callback.consumeSucceed = { Log.d(TAG, "Purchase consumed") }
                callback.consumeFailed = { error -> Log.w(TAG, "Consuming the purchase failed", error) }
            }
        }
    }

    private companion object {
        const val TAG = "BazaarPayment"
    }
}
