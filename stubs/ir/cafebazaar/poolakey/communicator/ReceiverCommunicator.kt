// Stand-in for the broadcast communicator of the poolakey library (Bazaar in-app billing; not
// served): talks to Bazaar by sending it broadcasts and reading its replies, which BillingReceiver
// passes on through a BillingObserver. Replies carry the request's action and a "result" extra
// (true for success); a consume reply also names its "purchaseToken".
package ir.cafebazaar.poolakey.communicator

import android.content.Context
import android.content.Intent
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.receiver.BillingReceiver
import ir.cafebazaar.poolakey.utils.PackageUtils
import java.lang.ref.WeakReference

class ReceiverCommunicator : BillingCommunicator {
    var callbackReference: WeakReference<ConnectionCallback>? = null
    var contextReference: WeakReference<Context>? = null
    var billingObserver: BillingObserver? = null

    /** Consume requests waiting for Bazaar's reply, by purchase token. */
    private val pendingConsumes = HashMap<String, ConsumeCallback>()

    /** A broadcast to Bazaar carrying this app's package name; the caller sets its action. */
    fun createIntent(): Intent = Intent().apply {
        setPackage(PackageUtils.BAZAAR_PACKAGE_NAME)
        putExtra(EXTRA_PACKAGE_NAME, contextReference?.get()?.packageName)
    }

    fun onNewBroadcastReceived(intent: Intent) {
        val succeeded = intent.getBooleanExtra(EXTRA_RESULT, false)
        when (intent.action) {
            ACTION_BILLING_SUPPORT -> {
                val callback = callbackReference?.get() ?: return
                if (succeeded) {
                    callback.connectionSucceed()
                } else {
                    callback.connectionFailed(IllegalStateException("In-app billing is not supported"))
                }
            }
            ACTION_CONSUME -> {
                val token = intent.getStringExtra(EXTRA_PURCHASE_TOKEN) ?: return
                val callback = synchronized(pendingConsumes) { pendingConsumes.remove(token) } ?: return
                if (succeeded) {
                    callback.consumeSucceed()
                } else {
                    callback.consumeFailed(IllegalStateException("Consume failed"))
                }
            }
        }
    }

    override fun consume(purchaseToken: String, callback: (ConsumeCallback) -> Unit) {
        val consumeCallback = ConsumeCallback().also(callback)
        val context = contextReference?.get()
        if (context == null) {
            consumeCallback.consumeFailed(IllegalStateException("The connection is stopped"))
            return
        }
        synchronized(pendingConsumes) { pendingConsumes[purchaseToken] = consumeCallback }
        context.sendBroadcast(createIntent().setAction(ACTION_CONSUME).putExtra(EXTRA_PURCHASE_TOKEN, purchaseToken))
    }

    /**
     * Bazaar's broadcast channel answers billing-support and consume requests only: it cannot open
     * the payment screen, so the purchase flow never begins and nothing is bought.
     */
    override fun purchase(productId: String, payload: String?, dynamicPriceToken: String?, callback: (PurchaseCallback) -> Unit) {
        PurchaseCallback().also(callback).failedToBeginFlow(IllegalStateException("Bazaar's broadcast channel cannot start a purchase"))
    }

    override fun stopConnection() {
        val observer = billingObserver
        if (observer != null) {
            synchronized(BillingReceiver.observerLock) { BillingReceiver.observers.remove(observer) }
        }
        billingObserver = null
        callbackReference = null
        contextReference = null
        synchronized(pendingConsumes) { pendingConsumes.clear() }
    }

    companion object {
        const val ACTION_BILLING_SUPPORT = "com.farsitel.bazaar.billingSupport"
        const val ACTION_CONSUME = "com.farsitel.bazaar.consume"
        const val EXTRA_PACKAGE_NAME = "packageName"
        const val EXTRA_PURCHASE_TOKEN = "purchaseToken"
        const val EXTRA_RESULT = "result"
    }
}
