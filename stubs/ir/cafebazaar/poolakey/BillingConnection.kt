// Stand-in for the billing connection of the poolakey library (Bazaar in-app billing; not served):
// the state of one app's connection to Bazaar (callback, communicator, payment-screen launchers) and
// the helpers its communicators use. No purchase succeeds unless a payment-screen result with valid
// purchase data reaches onPaymentResult.
package ir.cafebazaar.poolakey

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.communicator.BillingCommunicator
import ir.cafebazaar.poolakey.entity.PurchaseEntity
import ir.cafebazaar.poolakey.security.SecurityCheck
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class BillingConnection(val context: Context, val settings: SecurityCheck) {
    var callback: ConnectionCallback? = null
    var billingCommunicator: BillingCommunicator? = null

    /** Unregisters the payment-screen launchers of the running purchase; run when the connection drops. */
    var paymentLaunchers: (() -> Any?)? = null

    val rawDataMapper = RawDataToPurchaseInfo()
    val resultParser = PurchaseResultParser(rawDataMapper, settings)

    /** Purchases from parallel lists of purchase data and signatures, keeping only those whose signature verifies. */
    val queryFunction: (List<String>, List<String>) -> List<PurchaseEntity> = { dataList, signatures ->
        dataList.zip(signatures)
            .filter { (data, signature) -> settings.verify(data, signature) }
            .map { (data, signature) -> rawDataMapper.map(data, signature) }
    }

    val backgroundThread: Executor = Executors.newSingleThreadExecutor()
    val mainThread: Executor = Handler(Looper.getMainLooper()).let { handler -> Executor { handler.post(it) } }

    /** Hands the payment screen's [result] to the purchase callback that [callbackSetup] configures. */
    fun onPaymentResult(result: ActivityResult, callbackSetup: (PurchaseCallback) -> Unit) {
        val purchaseCallback = PurchaseCallback().also(callbackSetup)
        resultParser.parse(result.resultCode, result.data, purchaseCallback)
    }

    /** Ends the connection through its communicator, then forgets it. */
    fun stopConnection() {
        billingCommunicator?.stopConnection()
        disconnect()
    }

    /** Forgets the callback and communicator and unregisters the payment-screen launchers. */
    fun disconnect() {
        paymentLaunchers?.invoke()
        paymentLaunchers = null
        callback = null
        billingCommunicator = null
    }
}
