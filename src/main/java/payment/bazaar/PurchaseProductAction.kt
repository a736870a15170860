/*
 * Shares one set of untyped fields between a Bazaar purchase and a chat query, and invoke casts
 * them back according to type. The purchase path registers result launchers on the activity,
 * records the display cutout mode on the request, and runs a ConnectionTask against the
 * connection's communicator. The query path passes its strings, filter and sort to
 * QueryApiHolder's api. Each constructor fixes the type, so a mismatch between type and field
 * contents would fail at the casts.
 */
package payment.bazaar

import app.bundle.DrawAction
import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import contracts.PaymentResultContract
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySortByField
import query.QueryApiHolder
import query.query
import app.billing2.PurchaseRequest
import tasks.ConnectionTask

// type 0 starts a purchase for a BazaarPaymentClient, type 1 runs a query through a QueryApiHolder
class PurchaseProductAction : () -> Any? {
    val type: Int
    val source: Any
    val argument: Any
    /**
     * For a purchase this is the product id, and for a query the first query string.
     */
    val first: String
    val second: String
    /**
     * Holds the nullable dynamic price token for a purchase or the sort for a query.
     */
    val extra: Any?

    constructor(
        owner: BazaarPaymentClient,
        activity: FragmentActivity,
        productId: String,
        payload: String,
        dynamicPriceToken: String?
    ) {
        type = 0
        source = owner
        argument = activity
        first = productId
        second = payload
        extra = dynamicPriceToken
    }

    constructor(
        holder: QueryApiHolder,
        first: String,
        second: String,
        filter: FilterObject,
        sort: QuerySortByField<*>
    ) {
        type = 1
        source = holder
        this.first = first
        this.second = second
        argument = filter
        extra = sort
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val owner = source as BazaarPaymentClient
                val activity = argument as FragmentActivity
                val activityResultRegistry = activity.activityResultRegistry
                // Built from product id, payload and dynamic price token.
                val purchaseRequest = PurchaseRequest(first, second, extra as String?)
                // Type 0 fills the PurchaseCallback slots that route purchase events to owner's
                // listener.
                val resultHandler = PurchaseResultHandler(owner, 0)
                val connection = owner.payment.connection

                val resultCallback: (Any?) -> Any? = DrawAction(10, connection, resultHandler)
                // Both launchers share the key "payment_service_key" and the same result callback,
                // differing only in the contract argument.
                val paymentLauncher = activityResultRegistry.register(
                    "payment_service_key",
                    PaymentResultContract(5),
                    resultCallback::invoke
                )
                val paymentIntentLauncher = activityResultRegistry.register(
                    "payment_service_key",
                    PaymentResultContract(6),
                    resultCallback::invoke
                )
                // Kept on the connection together so both can be released as one.
                connection.paymentLaunchers = PaymentLauncherRelease(paymentLauncher, paymentIntentLauncher)

                // Remember whether the hosting activity draws into the display cutout
                var cutoutModeIsShortEdges = false
                if (Build.VERSION.SDK_INT >= 28) {
                    // Stays false when the connection context is not an Activity or has no window
                    // attributes.
                    val attributes = (connection.context as? Activity)?.window?.attributes
                    if (attributes != null &&
                        attributes.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    ) {
                        cutoutModeIsShortEdges = true
                    }
                }
                purchaseRequest.cutoutModeIsShortEdges = cutoutModeIsShortEdges

                val purchaseTask = ConnectionTask(connection, purchaseRequest, resultHandler, 2)
                val communicator = connection.billingCommunicator
                // A missing communicator, or a task that returns null, reports an
                // IllegalStateException through the connection's failure slot.
                if (communicator == null || purchaseTask.invoke(communicator) == null) {
                    connection.callback?.connectionFailed?.invoke(
                        IllegalStateException("You called purchase but communicator is not initialized yet")
                    )
                }

                // The purchase path gives no result; the outcome comes through the callbacks.
                return Unit
            }
            else -> {
                val api = (source as QueryApiHolder).api
                val filter = argument as FilterObject
                val sort = extra as QuerySortByField<*>
                // Returns whatever the query call returns.
                return api.query(first, second, filter, sort)
            }
        }
    }
}
