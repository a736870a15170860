/*
 * Starts a product purchase through Bazaar by setting up a connection callback and then picking a
 * billing communicator. The callback's success slot carries a PurchaseProductAction, its failure
 * slot reports to the listener, and both are installed on the connection before any binding is
 * tried. The client first tries to bind the in-app billing service. If the bind returns false or
 * throws SecurityException, it falls back to a broadcast-based ReceiverCommunicator, which is
 * registered only for Bazaar versions above 801301. Whichever communicator results is stored on
 * the connection, and the callback is kept on this client.
 */
package payment.bazaar

import app.bundle.DrawAction
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.communicator.BillingCommunicator
import ir.cafebazaar.poolakey.communicator.BillingObserver
import ir.cafebazaar.poolakey.communicator.ReceiverCommunicator
import ir.cafebazaar.poolakey.communicator.ServiceCommunicator
import app.callbacks.CallbackDispatcher
import app.billing.BillingException
import handlers.DisconnectAction
import ir.cafebazaar.poolakey.receiver.BillingReceiver
import java.lang.ref.WeakReference
import app.gallery.GalleryLambda
import listener.PurchaseListener
import app.chat.ChatProviderFactory
import ir.cafebazaar.poolakey.utils.PackageUtils

class BazaarPaymentClient(val payment: Payment) {
    var connectionCallback: ConnectionCallback? = null
    var listener: PurchaseListener? = null

    fun purchaseProduct(activity: FragmentActivity, productId: String, payload: String, dynamicPriceToken: String?) {
        val connection = payment.connection

        // The callback's three slots are filled before it is installed on the connection, because
        // the bind and fallback steps below read it back from connection.callback.
        val callback = ConnectionCallback(connection::stopConnection)
        // Captures the activity and purchase arguments so the purchase starts only from the
        // success slot.
        val purchaseRequestInfo = PurchaseProductAction(this, activity, productId, payload, dynamicPriceToken)
        callback.connectionSucceed = GalleryLambda(8, callback, purchaseRequestInfo)
        // On connection failure the listener gets onPurchaseFailed(null) through
        // PurchaseResultHandler type 1.
        callback.connectionFailed = DrawAction(11, callback, PurchaseResultHandler(this, 1))
        callback.disconnected = DisconnectAction(callback, ChatProviderFactory(1))
        connection.callback = callback

        val context = connection.context
        val serviceCommunicator = ServiceCommunicator(
            context,
            connection.resultParser,
            connection.rawDataMapper,
            connection.settings,
            connection.queryFunction,
            connection.backgroundThread,
            connection.mainThread,
            connection::disconnect
        )
        // Stays the service communicator unless binding yields false, in which case the receiver
        // communicator replaces it.
        var communicator: BillingCommunicator = serviceCommunicator
        val receiverCommunicator = ReceiverCommunicator()

        // First try to bind to the in-app billing service of Bazaar
        val serviceContext = connection.context
        val serviceCallback = requireNotNull(connection.callback)
        serviceCommunicator.callbackReference = WeakReference(serviceCallback)
        serviceCommunicator.contextReference = WeakReference(serviceContext)
        val bindIntent = Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND")
        bindIntent.setPackage("com.farsitel.bazaar")
        bindIntent.setClassName("com.farsitel.bazaar", "com.farsitel.bazaar.inappbilling.service.InAppBillingService")
        // A null intent marks that binding must be skipped; each early failure reports
        // connectionFailed and clears it.
        var intent: Intent? = bindIntent
        // With no enabled match, API 24+ also checks disabled components; a disabled but present
        // service keeps the intent, so the bind is still attempted.
        if (context.packageManager.queryIntentServices(bindIntent, 0).isEmpty()) {
            val hasDisabledService = Build.VERSION.SDK_INT >= 24 &&
                context.packageManager.queryIntentServices(bindIntent, PackageManager.MATCH_DISABLED_COMPONENTS).isNotEmpty()
            if (!hasDisabledService) {
                serviceCallback.connectionFailed.invoke(BillingException(0))
                intent = null
            }
        }

        val bindService = if (intent != null) {
            // Even with a matching service, binding is skipped and failure reported when Bazaar
            // isn't reported installed.
            if (!PackageUtils.isBazaarInstalled(serviceContext)) {
                serviceCallback.connectionFailed.invoke(BillingException(0))
                intent = null
            }
            if (intent != null) {
                try {
                    // bindService's boolean becomes the result; false sends control to the
                    // broadcast fallback below.
                    serviceContext.bindService(intent, serviceCommunicator, Context.BIND_AUTO_CREATE)
                } catch (e: SecurityException) {
                    serviceCallback.connectionFailed.invoke(e)
                    false
                }
            } else {
                false
            }
        } else {
            false
        }

        // Fall back to broadcast based communication when the service could not be bound
        if (!bindService) {
            val receiverContext = connection.context
            val receiverCallback = requireNotNull(connection.callback)
            receiverCommunicator.callbackReference = WeakReference(receiverCallback)
            receiverCommunicator.contextReference = WeakReference(receiverContext)
            if (PackageUtils.isBazaarInstalled(receiverContext)) {
                val info: PackageInfo? = try {
                    receiverContext.packageManager.getPackageInfo("com.farsitel.bazaar", 0)
                } catch (e: Exception) {
                    null
                }
                // API 28+ reads longVersionCode, older devices widen the int versionCode, and an
                // unreadable package gives 0.
                val versionCode = if (info != null) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        info.longVersionCode
                    } else {
                        info.versionCode.toLong()
                    }
                } else {
                    0L
                }
                // For example, 801302 registers the observer and sends the support broadcast,
                // 801301 reports BillingException(1), and 0 reports nothing.
                if (versionCode > 801301) {
                    // The observer is added before the billingSupport broadcast goes out, so it is
                    // already in place when a reply arrives.
                    val observer = BillingObserver(receiverCommunicator)
                    receiverCommunicator.billingObserver = observer
                    synchronized(BillingReceiver.a) {
                        BillingReceiver.b.add(observer)
                    }
                    val supportIntent = receiverCommunicator.createIntent()
                    supportIntent.action = "com.farsitel.bazaar.billingSupport"
                    // Sent through the weakly held context; if that context has been collected, no
                    // broadcast is sent.
                    receiverCommunicator.contextReference?.get()?.sendBroadcast(supportIntent)
                } else if (versionCode > 0L) {
                    receiverCallback.connectionFailed.invoke(BillingException(1))
                }
            }
            // The receiver communicator is assigned whenever binding did not succeed, including
            // when none of the branches above registered it.
            communicator = receiverCommunicator
        }

        connection.billingCommunicator = communicator
        // Keeps the same callback instance that the connection uses.
        connectionCallback = requireNotNull(connection.callback)
    }
}
