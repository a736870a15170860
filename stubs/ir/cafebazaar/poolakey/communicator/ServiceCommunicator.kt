// Stand-in for the bound-service communicator of the poolakey library (Bazaar in-app billing; not
// served). Bazaar's billing service speaks an interface that is not available here, so once bound
// the service cannot be used: the connection is reported failed and every request fails. (The
// result parser, mapper, security check and query function serve that service's replies and are
// only kept.)
package ir.cafebazaar.poolakey.communicator

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ir.cafebazaar.poolakey.PurchaseResultParser
import ir.cafebazaar.poolakey.RawDataToPurchaseInfo
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.entity.PurchaseEntity
import ir.cafebazaar.poolakey.security.SecurityCheck
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

class ServiceCommunicator(
    context: Context,
    val resultParser: PurchaseResultParser,
    val rawDataMapper: RawDataToPurchaseInfo,
    val securityCheck: SecurityCheck,
    val queryFunction: (List<String>, List<String>) -> List<PurchaseEntity>,
    private val backgroundThread: Executor,
    private val mainThread: Executor,
    private val onDisconnect: () -> Unit,
) : ServiceConnection, BillingCommunicator {

    var callbackReference: WeakReference<ConnectionCallback>? = null
    var contextReference: WeakReference<Context>? = WeakReference(context)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        callbackReference?.get()?.connectionFailed(SERVICE_UNUSABLE)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        callbackReference?.get()?.disconnected()
    }

    override fun consume(purchaseToken: String, callback: (ConsumeCallback) -> Unit) {
        val consumeCallback = ConsumeCallback().also(callback)
        backgroundThread.execute {
            mainThread.execute { consumeCallback.consumeFailed(SERVICE_UNUSABLE) }
        }
    }

    override fun purchase(productId: String, payload: String?, dynamicPriceToken: String?, callback: (PurchaseCallback) -> Unit) {
        val purchaseCallback = PurchaseCallback().also(callback)
        mainThread.execute { purchaseCallback.failedToBeginFlow(SERVICE_UNUSABLE) }
    }

    override fun stopConnection() {
        try {
            contextReference?.get()?.unbindService(this)
        } catch (e: IllegalArgumentException) {
            // Was never bound.
        }
        callbackReference = null
        contextReference = null
        onDisconnect()
    }

    private companion object {
        val SERVICE_UNUSABLE = IllegalStateException("We can't communicate with Bazaar: its billing service interface is not available")
    }
}
