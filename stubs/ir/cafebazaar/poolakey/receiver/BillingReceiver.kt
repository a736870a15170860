// Stand-in for ir.cafebazaar.poolakey.receiver.BillingReceiver of the poolakey library (Bazaar
// in-app billing; not served): receives Bazaar's reply broadcasts and passes each to the registered
// observers.
//
// First-commit callers name its shrunk statics: BillingReceiver.a is observerLock and
// BillingReceiver.b is observers.
package ir.cafebazaar.poolakey.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.cafebazaar.poolakey.communicator.BillingObserver

class BillingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Copied under the lock so observers can unregister while being told.
        val current = synchronized(observerLock) { observers.toList() }
        for (observer in current) observer.onNewBroadcastReceived(intent)
    }

    companion object {
        /** Guards [observers]. */
        @JvmField
        val observerLock = Any()

        @JvmField
        val observers: MutableList<BillingObserver> = ArrayList()

        /** [observerLock] under its shrunk name. */
        val a: Any get() = observerLock

        /** [observers] under its shrunk name. */
        val b: MutableList<BillingObserver> get() = observers
    }
}
