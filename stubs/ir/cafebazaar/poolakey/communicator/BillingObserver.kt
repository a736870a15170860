// Stand-in for the broadcast observer of the poolakey library (Bazaar in-app billing; not served):
// hands Bazaar's replies received by BillingReceiver to a ReceiverCommunicator.
package ir.cafebazaar.poolakey.communicator

import android.content.Intent

class BillingObserver(private val communicator: ReceiverCommunicator) {
    fun onNewBroadcastReceived(intent: Intent) {
        communicator.onNewBroadcastReceived(intent)
    }
}
