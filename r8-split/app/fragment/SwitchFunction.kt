/*
 * Packs fourteen unrelated one-argument callbacks into one function object: kind, fixed at
 * construction, selects the branch in invoke, and state holds the object that branch acts on, cast
 * to the type it expects. A kind paired with a state of another type fails with ClassCastException
 * only when invoked. Most branches return Unit; kinds 0 and 6 return a Boolean, kind 1 an
 * EntryAction and kind 10 a listener.
 */
package app.fragment

// Moved whole out of src/main/java (not built): Function1 lambdas of libraries that R8 merged into one
// class, served by those libraries themselves: androidx.navigation FragmentNavigator (kinds 0-1), paging's
// load-state listeners and footer adapter (2, 5), DataStore's close on completion (8), Sentry's replay and
// okhttp span lambdas (9, 11, 12), and other library completion, animation and filter lambdas (3, 4, 6, 7,
// 10, else). Its only user is g0506's app/chat/flow2/ScopedInvoker (kind 4).

import adapters.FooterAdapter
import android.os.Handler
import android.view.animation.Animation
import app.bundle.SavedMediaViewHolder
import app.chat.flow2.LoadStateSnapshot
import app.chat.flow2.PermissionState
import app.chat.flow2.SampleRates
import app.chat.flow2.SnapshotHolder
import app.chat.flow2.Stash
import app.text.range.IntProgression2
import concurrent.PendingResult
import effects.AnimationTracker
import files.StorageConnection
import flow.CompletionSignal
import flow.ValueFlow
import io.sentry.SpanStatus
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.d_2
import io.sentry.c0
import monitoring.ListenerHolder
import net.CallListener
import net.HttpResult
import relay.LatestDispatch
import store.DataStoreSentinel
import store.StoreCore
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

public class SwitchFunction(@JvmField val kind: Int, @JvmField val state: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            // True when the pair's first component equals the stored string, e.g. ("a", x) with
            // state "a"; the second component is never read.
            0 -> { return (p0 as Pair<*, *>).first == this.state as String }
            1 -> {
                val entry = p0 as SavedMediaViewHolder
                // Each call builds a fresh EntryAction of kind 0 bound to the stored navigator.
                return EntryAction(0, this.state as FragmentNavigator, entry)
            }
            2 -> {
                val input = p0 as LoadStateSnapshot
                val state = this.state as PermissionState
                val isPending = (state.isDispatchDeferred as ValueFlow).value as Boolean
                // Deferred dispatch removes any runnable still queued and stores only the newest
                // snapshot before reposting, so snapshots arriving before the handler runs
                // collapse into one delivery of the last.
                if (isPending) {
                    val handler = (state.mainHandler as Lazy<*>).value as Handler
                    val runnable = state.dispatchRunnable as LatestDispatch
                    handler.removeCallbacks(runnable)
                    (runnable.latest as AtomicReference<Any?>).set(input)
                    handler.post(runnable)
                } else {
                    // Otherwise every listener runs at once on the calling thread, over the list's
                    // iteration snapshot.
                    for (listener in state.listeners as CopyOnWriteArrayList<(Any?) -> Any?>) {
                        listener.invoke(input)
                    }
                }
                return Unit
            }
            3 -> {
                (((this.state as SampleRates).completion as CompletionSignal)).complete(null)
                return Unit
            }
            4 -> {
                (this.state as SnapshotHolder).controller.stop(null, false)
                return Unit
            }
            5 -> {
                val loadStates = p0 as LoadStateSnapshot
                val stateObject = this.state as FooterAdapter
                val newLoadState = loadStates.trailing
                // An unchanged trailing state does nothing. Otherwise row 0 follows showsItem
                // before and after: true then false removes it, false then true inserts it, true
                // both times refreshes it, false both times notifies nothing, and loadState is
                // updated in every case.
                if (stateObject.loadState != newLoadState) {
                    val wasLoading = FooterAdapter.showsItem(stateObject.loadState)
                    val isLoading = FooterAdapter.showsItem(newLoadState)
                    if (wasLoading && !isLoading) {
                        stateObject.notifyItemRemoved(0)
                    } else if (isLoading && !wasLoading) {
                        stateObject.notifyItemInserted(0)
                    } else if (wasLoading && isLoading) {
                        stateObject.notifyItemChanged(0)
                    }
                    stateObject.loadState = newLoadState
                }
                return Unit
            }
            6 -> {
                val event = p0 as Stash
                val elements = event.ids
                var matched = false
                // Stops at the first id inside the progression; an empty ids collection yields
                // false.
                for (element in elements) {
                    if ((this.state as IntProgression2).contains(element)) {
                        matched = true
                        break
                    }
                }
                return matched
            }
            7 -> {
                val animation = p0 as Animation
                val holder = this.state as AnimationTracker
                // The flag is cleared first, so update and finish both see it as not animating.
                holder.animating = false
                holder.update()
                holder.finish()
                return Unit
            }
            8 -> {
                val throwable = p0 as Throwable?
                val stateObject = this.state as StoreCore
                if (throwable != null) {
                    stateObject.messages.offer(DataStoreSentinel(throwable))
                }
                // Closes only an already initialized connection; reading value on an uninitialized
                // Lazy would run its initializer just to close the result.
                if (stateObject.storage.isInitialized()) {
                    (stateObject.storage.value as StorageConnection).close()
                }
                return Unit
            }
            9 -> {
                val date = p0 as Date
                val integration = this.state as ReplayIntegration
                // With z null, neither call runs; otherwise m() receives k() plus one before o()
                // receives the date.
                integration.z?.let { capture ->
                    val newSegmentId = (capture as d_2).k() + 1
                    capture.m(newSegmentId)
                }
                (integration.z as d_2?)?.o(date)
                return Unit
            }
            10 -> { return ((this.state as ListenerHolder).listener as CallListener) }
            11 -> {
                val sentrySpan = p0 as c0
                val proxies = this.state as List<*>
                // An empty proxy list leaves the span untouched; otherwise the proxies are joined
                // through c_2.r and set under the "proxies" key.
                if (!proxies.isEmpty()) {
                    sentrySpan.A(proxies.joinToString(transform = io.sentry.okhttp.c_2.r), "proxies")
                }
                return Unit
            }
            12 -> {
                val span = p0 as c0
                val statusCode = (this.state as HttpResult).code
                span.A(statusCode, "http.response.status_code")
                // The status code is always set, but a SpanStatus derived from it is applied only
                // when s() returns null.
                if (span.s() == null) {
                    span.b(SpanStatus.fromHttpStatusCode(statusCode))
                }
                return Unit
            }
            else -> {
                (this.state as PendingResult).cancel(false)
                return Unit
            }
        }
    }
}
