package app.dispatch6

// Split off app.dispatch6.ResultTask (an R8 merge of small runnables). Left out of the build: kinds 2 and 3
// are androidx.activity's (ComponentActivity's result registry: an immediate contract result, and the
// IntentSender failure sent as a cancelled result), the last kind is media3's ListenerSet iteration, and
// kind 0 hands a Serializable to a relay's callback entry (library, not identified). The app's kind 1
// (a rendered filter thumbnail into the thumbnails adapter) stays in src/main/java/app/dispatch6/ResultTaskAppPart.kt.

import activity.ActivityResultDispatcher
import android.content.Intent
import android.content.IntentSender
import contract.ImmediateResult
import ir.soldevia.hami.model.ThumbnailItem
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import listeners.ListenerEntry
import listeners.ListenerInvoker
import results.ResultRegistry
import app.ui.ThumbnailLoadTask

// Deferred task; kind selects which target/payload pair is handled.
class ResultTask(val target: Any, val index: Int, val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 to 3 falls to the listener branch, which needs target to be a
        // CopyOnWriteArraySet.
        when (kind) {
            // Kind 0 hands the payload to the relay's callback entry, keyed by index.
            0 -> (((target as ResultRelay).callbackEntry) as CallbackEntry).deliver(index, payload as Serializable)
            1 -> {
                val task = target as ThumbnailLoadTask
                val result = payload as ThumbnailItem
                val listener = task.adapter
                // Replaces the item in place and refreshes only that position.
                listener.items[index] = result
                listener.refreshItem(index)
            }
            2 -> {
                val value = (payload as ImmediateResult).value
                val registry: ResultRegistry = target as ActivityResultDispatcher
                // An unknown request code is ignored.
                val key = registry.requestCodeToKey[index]
                if (key != null) {
                    val callback = registry.keyToCallback[key]?.callback
                    // With no callback yet, the parsed value is kept and any earlier raw result
                    // for the key is dropped, so the later delivery sees the newest value.
                    if (callback == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults[key] = value
                    } else if (registry.launchedKeys.remove(key)) {
                        callback.onResult(value)
                    }
                }
            }
            3 -> {
                // The send failure travels inside an Intent with result code 0 (RESULT_CANCELED).
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (payload as IntentSender.SendIntentException))
                (target as ActivityResultDispatcher).dispatchResult(index, 0, intent)
            }
            else -> for (entry in (target as CopyOnWriteArraySet<ListenerEntry>)) {
                // Released entries get nothing. An index of -1 means there is no flag to record.
                if (!entry.released) {
                    if (index != -1) entry.flags.add(index)
                    // Every live entry is flagged, even when index is -1.
                    entry.needsIterationFinishedEvent = true
                    (payload as ListenerInvoker).invoke(entry.listener)
                }
            }
        }
    }
}
