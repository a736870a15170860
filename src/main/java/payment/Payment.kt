package payment

import android.app.Activity
import app.event.Error
import app.event.Success
import callbacks.PaymentCallback
import callback.ApiCallback
import javax.inject.Inject

/**
 * Payment session of the wallet charge screen (AccountChargeFragment).
 *
 * The backend's charge request answers with a track id and token for the payment gateway;
 * [startPayment] opens a [Session] for them. No payment gateway is part of this build, so a
 * session is never paid: it closes unpaid right away and the [listener] is told the payment was
 * left ([PaymentCallback.onDismiss]), and the wallet is not charged. When a gateway reports a
 * payment, [PaymentCallback.onPay] hands its token to the backend, whose verification comes back
 * through [onResult].
 */
class Payment @Inject constructor() {

    /** The screen that follows the session; set before [startPayment]. */
    var listener: PaymentCallback? = null

    /** The open session, or null when none is open. */
    var session: Session? = null

    /** One gateway payment of [amount] for the backend's [trackId] and [token]. */
    class Session(val amount: String, val trackId: String?, val token: String?) {
        /** Ends the session; the screen calls it when it goes away. */
        var onClose: (() -> Unit)? = null

        /** The close callback under the name UpgradeFragment reads. */
        val d: (() -> Unit)?
            get() = onClose
    }

    fun startPayment(activity: Activity, amount: String, trackId: String?, token: String?) {
        val opened = Session(amount, trackId, token)
        // The close clears the holder only while this session is still the open one. Closing an
        // older session never drops a newer one.
        opened.onClose = {
            if (session === opened) session = null
        }
        // Replaces any open session without closing it; that older session's close then leaves the
        // holder alone.
        session = opened
        // Billing answers unpaid: without a gateway the session closes and the screen is told the
        // payment was left.
        if (!activity.isFinishing) {
            // The close runs first, so session is already null when the listener hears onDismiss.
            // A finishing activity keeps the session open and the listener is not told.
            opened.onClose?.invoke()
            listener?.onDismiss()
        }
    }

    /**
     * The backend's verification of a reported payment: on success the session ends and the
     * screen closes its progress; on error the screen shows the message. Loading changes nothing.
     */
    fun onResult(resource: Any?) {
        // Types other than Success and Error have no effect.
        when (resource) {
            is Success -> {
                // A success still tells the listener when no session is open.
                session?.onClose?.invoke()
                listener?.onDismiss()
            }
            is Error -> listener?.onError(resource.tag)
        }
    }

    /**
     * A gateway sale of [amount] (UpgradeFragment's plan upgrade) for [merchantID] with its
     * [description]; the gateway would come back through [callbackScheme] with an authority and
     * status for [apiCallback].startPayment. No payment gateway is part of this build: the sale's
     * session closes unpaid right away and [apiCallback] is told it ended without a payment, so
     * nothing is bought.
     */
    fun startSale(amount: Long, merchantID: String, description: String, apiCallback: ApiCallback, callbackScheme: String) {
        // The session's fields are reused: merchantID as trackId and callbackScheme as token. The
        // amount becomes a decimal string, e.g. 50000 gives "50000".
        val opened = Session(amount.toString(), merchantID, callbackScheme)
        opened.onClose = {
            if (session === opened) session = null
        }
        session = opened
        // Closed at once, with no listener call; only the progress bar is hidden.
        opened.onClose?.invoke()
        apiCallback.hideProgressBar()
    }
}
