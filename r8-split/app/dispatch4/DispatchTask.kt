/*
 * Runs one of thirty small jobs chosen by an integer opcode. Opcodes 0 to 28 each have a branch,
 * and the else branch takes every other value, negatives included. Each branch casts target and
 * payload to the types it expects, so a DispatchTask has to be built with the pair that matches
 * its opcode, or run() throws ClassCastException. Any state shared across threads lives in the
 * target objects, and some branches lock those objects themselves. Several branches catch failures
 * and log them or hand them to a result holder; the others let exceptions escape to whatever
 * thread runs the task.
 */
package app.dispatch4

// Moved whole out of src/main/java (not built): library code only, runnables that R8 merged into one class
// and that the libraries serve themselves. Opcodes 0-5: Firebase components / Play-services tasks
// (ScopeGuard release, Lazy/OptionalProvider provide, event publishing, thread-config executor, Callable
// task); 6-20: Sentry (scope observers, envelope sender with GZIP, ANR / system-events integrations,
// frame-metrics Choreographer, native breadcrumbs, session-replay capture, scope cache files); 21: Sentry
// session file; 22: Stream ui-components MessageListView.scrollToMessage (caller: app/gallery/ReferenceInvoker);
// 23: an AudioManager lookup; 24-26: media3 (NetworkTypeObserver: caller app/receiver/ActionReceiver); 27:
// media3 PlayerView artwork; 28: Firebase Messaging intent handling; else (29): FirebaseMessaging.getToken's
// runnable (blockingGetToken into the task), which app FirebaseTokenWorker has inlined: the app's call is
// FirebaseMessaging.getInstance().getToken().

import audio.AudioUtils
import callback.ResultCallback
import deferred.DeferredHolder
import deferred.SingleProvider
import delegate.Lazy
import app.bundle.DrawAction
import event.Event
import files.FilePathResolver
import holder.TaskHolder
import intents.IntentHandler
import items.MessageItem
import listener.Listener
import app.ixbevio.callbacks.Adapter2
import app.ixbevio.callbacks.Gate
import app.ixbevio.callbacks.IndexedActionRunnable
import app.ixbevio.callbacks.Update
import messages.MessageListView2
import network.Build2
import network.NetworkMonitor
import network.NetworkTypeCallback
import provide.ValueProvider
import app.chat.flow2.SampleRates
import app.receiver.ActionReceiver
import scope.ScopeGuard
import session.SessionRecord
import threads.TaskSource
import threads.ThreadConfig
import app.dispatch5.Dispatcher2
import work.CaptureTask
import io.sentry.SpotlightIntegration
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.Z_2
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.c2_2
import io.sentry.h1_2
import io.sentry.k2_2
import io.sentry.ndk.NativeScope
import io.sentry.p_2
import io.getstream.chat.android.models.Message
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.view.Choreographer
import androidx.media3.ui.PlayerView
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream

/** Runnable that performs one of several small tasks, selected by [opcode], on [target] and [payload]. */
class DispatchTask(val opcode: Int, val target: Any?, val payload: Any?) : Runnable {
    /** Adds the provider to the pending set, or its value to the resolved set once values are available. */
    private fun deliverPending() {
        // The null check on values and the add happen under one lock on the holder, so each call
        // puts the provider into exactly one of the two collections.
        val self = target as DeferredHolder<Any?>
        val value = payload as ValueProvider<Any?>
        synchronized(self) {
            val waiters = self.values
            if (waiters == null) {
                self.pending.add(value)
            } else {
                // get() is called while the holder's lock is held, so a slow provider keeps other
                // users of that lock waiting until it returns.
                waiters.add(value.get())
            }
        }
    }

    override fun run() {
        // Opcodes 0 to 28 have their own branches; any other value, including a negative one,
        // falls through to the else branch.
        when (opcode) {
            0 -> {
                val guard = target as ScopeGuard
                try {
                    (payload as Runnable).run()
                } finally {
                    // Release sits in finally, so the guard is released even when the runnable
                    // throws; the exception still propagates afterwards.
                    guard.release()
                }
            }
            1 -> {
                val self = target as SingleProvider<Any?>
                val value = payload as ValueProvider<Any?>

                // A second call fails here by reference comparison against the EMPTY sentinel,
                // before the lock is taken, and leaves the first provider in place.
                if (self.provider !== SingleProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // The handler is cleared and the provider set under the same lock, so a reader
                // holding the lock sees both changes or neither; the handler that was waiting then
                // gets the provider.
                val waiting = synchronized(self) {
                    val handler = self.handler
                    self.handler = null
                    self.provider = value
                    handler
                }
                // The handler captured under the lock is invoked after the lock is released, so
                // its code runs without holding the provider's monitor.
                waiting.handle(value)
            }
            2 -> {
                deliverPending()
            }
            3 -> {
                // Every listener gets the same event value in list order; an exception from one
                // listener stops delivery to those after it.
                for (listener in target as List<*>) {
                    (listener as Listener<Any>).onEvent((payload as Event).value)
                }
            }
            4 -> {
                val config = target as ThreadConfig

                // The priority and the strict-mode policy are set on the current thread before the
                // runnable starts and are not restored afterwards, so they stay in effect on that
                // thread.
                android.os.Process.setThreadPriority(config.priority)

                val policy = config.threadPolicy
                // A null policy leaves the thread's existing strict-mode policy untouched.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                (payload as Runnable).run()
            }
            5 -> {
                val self = target as Callable<Any?>
                val taskSource = (payload as TaskHolder).source as TaskSource<Any?>
                try {
                    val result = self.call()
                    taskSource.complete(result)
                } catch (e: Exception) {
                    taskSource.completeExceptionally(e)
                }
            }
            6 -> {
                (target as p_2).f(payload as c2_2)
            }
            7 -> {
                // The shutdown timeout is read when the task runs, not when it is created.
                val timeoutMillis: Long =
                    (target as h1_2).o().shutdownTimeoutMillis
                (payload as Z_2).l(timeoutMillis)
            }
            8 -> {
                val envelope = payload as Dispatcher2
                val self = target as SpotlightIntegration
                try {
                    val sentryOptions = self.o
                        ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    // The connection URL from the options is used when it is set; otherwise one of
                    // two fixed local URLs is picked by a flag.
                    val connection = SpotlightIntegration.h(
                        sentryOptions.spotlightConnectionUrl
                            ?: if (io.sentry.util.g_2.a) {
                                "http://10.0.2.2:8969/stream"
                            } else {
                                "http://localhost:8969/stream"
                            },
                    )
                    try {
                        // The nested use blocks close the GZIP stream first, which writes its
                        // trailer, and only then the connection's output stream.
                        connection.getOutputStream()
                            .use { outputStream ->
                                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                                    self.o.getSerializer().e(
                                        envelope,
                                        gzipOutputStream,
                                    )
                                }
                            }
                    } catch (t: Throwable) {
                        // A failure while writing is logged here, and the finally block still
                        // runs.
                        self.p.x(
                            SentryLevel.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            t,
                        )
                    } finally {
                        // The response code is read and the connection is closed whether or not
                        // the write succeeded.
                        val responseCode = connection.getResponseCode()
                        self.p.k(
                            SentryLevel.DEBUG,
                            "Envelope sent to spotlight: %d",
                            responseCode,
                        )
                        SpotlightIntegration.a(connection)
                    }
                } catch (e: Exception) {
                    // The outer catch takes missing options, failures while creating the
                    // connection, and Exceptions thrown from the inner finally block.
                    self.p.x(
                        SentryLevel.ERROR,
                        "An exception occurred while creating the connection to spotlight.",
                        e,
                    )
                }
            }
            9 -> {
                val options = payload as SentryAndroidOptions?
                val self = target as AnrIntegration?
                self!!.q.a().use { autoClosableReentrantLock ->
                    if (!self.p) {
                        // The !! throws NullPointerException when payload is null.
                        self.a(options!!)
                    }
                }
            }
            10 -> {
                val options = payload as SentryOptions?
                val self = target as SystemEventsBreadcrumbsIntegration?
                self!!.t.a().use { autoClosableReentrantLock ->
                    if (!self.s) {
                        // The cast throws when payload is null or is a plain SentryOptions rather
                        // than the Android subtype.
                        self.a(options as SentryAndroidOptions)
                    }
                }
            }
            11 -> {
                val collector = target as io.sentry.android.core.internal.util.n_2
                try {
                    // Choreographer.getInstance() throws on a thread without a Looper. In that
                    // case the field keeps its previous value and the error goes to the payload's
                    // logger.
                    collector.x = Choreographer.getInstance()
                } catch (e: Throwable) {
                    (payload as io.sentry.android.core.M_2).x(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. " +
                            "Slow and frozen frames will not be reported.",
                        e,
                    )
                }
            }
            12 -> {
                val self = target as io.sentry.android.ndk.b_2
                val scope = self.a
                val breadcrumb = payload as io.sentry.d_2
                // Locale.ROOT keeps the lowercased name the same whatever the device locale is; a
                // missing value stays null.
                val t = breadcrumb.w?.name?.lowercase(Locale.ROOT)
                val c = AudioUtils.formatTimestamp(breadcrumb.a())
                var serializedData: String? = null
                try {
                    val data = breadcrumb.t
                    // Empty data is not serialized, so serializedData stays null.
                    if (data.isNotEmpty()) {
                        serializedData = scope.serializer.b(data)
                    }
                } catch (e: Throwable) {
                    // A serialization failure is only logged, and the breadcrumb is still sent
                    // below with null data.
                    scope.logger.v(SentryLevel.ERROR, e, "Breadcrumb data is not serializable.")
                }

                NativeScope.nativeAddBreadcrumb(
                    t,
                    breadcrumb.r,
                    breadcrumb.u,
                    breadcrumb.s,
                    c,
                    serializedData,
                )
            }
            13 -> {
                val self = target as io.sentry.android.replay.s_2
                val parent = payload as io.sentry.android.replay.viewhierarchy.e_2
                val bitmap = self.w

                // The drawing targets a canvas over the stored bitmap, with the matrix from the
                // lazy holder applied first.
                parent.a(
                    DrawAction(
                        6,
                        self,
                        Canvas(bitmap).apply {
                            setMatrix((self.y as Lazy<Matrix>).value as Matrix)
                        },
                    ),
                )
                self.s.L(bitmap)

                // Both flags are changed only after the bitmap has been passed on.
                self.B.set(true)
                self.z.set(false)
            }
            14 -> {
                val task = target as CaptureTask
                val options = payload as SentryOptions

                try {
                    // Any Throwable from the capture is caught and logged, so it does not reach
                    // the executor thread.
                    task.run()
                } catch (e: Throwable) {
                    options.logger.x(
                        SentryLevel.ERROR,
                        "Failed to execute task " + "WindowRecorder.capture",
                        e,
                    )
                }
            }
            15 -> {
                val task = target as CaptureTask
                val options = payload as SentryOptions
                try {
                    // This branch is the same as opcode 14, differing only in the task name in the
                    // log message.
                    task.run()
                } catch (e: Throwable) {
                    options.logger.x(
                        SentryLevel.ERROR,
                        "Failed to execute task " + "ReplayIntegration.finalize_previous_replay",
                        e,
                    )
                }
            }
            16 -> {
                val pair = target as io.sentry.cache.f_2
                val context = payload as io.sentry.protocol.c_2
                // Each of these cache branches writes its payload to a fixed file name through the
                // same writer on the target.
                pair.c(context, "contexts.json")
            }
            17 -> {
                val pair = target as io.sentry.cache.f_2
                val breadcrumb = payload as k2_2
                pair.c(breadcrumb, "breadcrumbs.json")
            }
            18 -> {
                val pair = target as io.sentry.cache.f_2
                // A null payload is not written. Instead it goes to a separate call with the cache
                // directory name and the same file name.
                if (payload == null) {
                    io.sentry.cache.a_2.a(pair.a, ".scope-cache", "transaction.json")
                } else {
                    val transaction = payload as String
                    pair.c(transaction, "transaction.json")
                }
            }
            19 -> {
                val task = payload as Runnable
                val cache = target as io.sentry.cache.f_2
                try {
                    // Any Throwable from the serialization runnable is caught and logged through
                    // the logger of the target's options.
                    task.run()
                } catch (e: Throwable) {
                    cache.a.logger.x(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }
            20 -> {
                val pair = target as io.sentry.cache.f_2
                val replayId = payload as io.sentry.protocol.s_2
                pair.c(replayId, "replay.json")
            }
            21 -> {
                // The UUID is passed on in its standard hyphenated string form.
                val id = (payload as UUID).toString()
                FilePathResolver.resolve(target as SessionRecord, id)
            }
            22 -> {
                val self = target as MessageListView2
                val currentList = self.currentItems()
                val recyclerView = self.listView

                val pinnedMessage = payload as Message?
                val pos = currentList.indexOfFirst {
                    it is MessageItem && it.message.id == pinnedMessage!!.id
                }.takeIf { it >= 0 }

                if (pos != null) {
                    if (pinnedMessage!!.pinned) {
                        // A pinned message scrolls with a fixed offset. Otherwise the offset is a
                        // third of the list height, so a 900-pixel list gives 300, and a runnable
                        // carrying the position is posted to run after layout.
                        self.layoutManager().m1(pos, android.support.v4.media.session.a_2.i(8))
                    } else {
                        self.layoutManager().m1(pos, recyclerView.height / 3)
                        recyclerView.post(IndexedActionRunnable(pos, 4, recyclerView))
                    }

                    // The badge is shown only for positions past 8: position 9 shows it, position
                    // 8 does not. 0 is View.VISIBLE.
                    if (pos > 8) {
                        self.badgeView.setVisibility(0)
                    }
                }
            }
            23 -> {
                // "audio" is Context.AUDIO_SERVICE. The field is assigned before the gate's
                // tryOpen is called.
                AudioUtils.audioManager = (target as Context).getSystemService("audio") as AudioManager?
                (payload as Gate).tryOpen()
            }
            24 -> {
                val self = target as SampleRates
                val op = payload
                // The new value is stored every time, but the controller is told only when it
                // differs. Going from 3 to 3 sends nothing; going from 3 to 5 sends two messages
                // and one event, all carrying 5.
                val current = self.value
                self.value = op

                if (!current.equals(op)) {
                    val adapter = self.listener as Adapter2
                    val newValue = op as Int
                    adapter.player.let { controller ->
                        controller.verifyThread()
                        controller.sendMessage(1, 10, newValue)
                        controller.sendMessage(2, 10, newValue)
                        controller.listeners.sendEvent(
                            21,
                            Update(newValue, 1),
                        )
                    }
                }
            }
            25 -> {
                val self = target as NetworkMonitor
                // The receiver created here listens for connectivity-change broadcasts and keeps
                // the monitor as its target.
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                (payload as Context).registerReceiver(ActionReceiver(4, self), filter)
            }
            26 -> {
                val self = target as ActionReceiver
                val monitor = (self.target) as NetworkMonitor

                val context = payload as Context
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active network to the monitor's network type code
                var currentNetType = 0
                // Without a ConnectivityManager, the code stays 0.
                if (connectivityManager != null) {
                    try {
                        val networkInfo = connectivityManager.activeNetworkInfo
                        // No active network, or one that is not connected, gives 1.
                        currentNetType = if (networkInfo != null && networkInfo.isConnected) {
                            // Wi-Fi gives 2, WiMAX 5, Ethernet 7, and any type not listed gives 8.
                            when (networkInfo.type) {
                                ConnectivityManager.TYPE_WIFI -> 2
                                ConnectivityManager.TYPE_WIMAX -> 5
                                ConnectivityManager.TYPE_ETHERNET -> 7
                                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                    val subtype = networkInfo.subtype
                                    // Subtype 20 gives 9 on SDK 29 and above and 0 below that.
                                    // Other subtypes go through the table, so EDGE gives 3, LTE
                                    // gives 5, and unlisted ones give 6.
                                    if (subtype != 20) {
                                        when (subtype) {
                                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                                            TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                            else -> 6
                                        }
                                    } else if (Build2.sdkVersion >= 29) {
                                        9
                                    } else {
                                        0
                                    }
                                }
                                else -> 8
                            }
                        } else {
                            1
                        }
                    } catch (e: SecurityException) {
                        // Reading activeNetworkInfo can throw SecurityException without the
                        // network-state permission, and that case gives 0.
                        currentNetType = 0
                    }
                }

                // Only on SDK 31 and above, and only for code 5 (from WiMAX or LTE), is a
                // telephony callback registered instead of updating directly. If registering
                // throws a RuntimeException, the monitor is updated with 5.
                if (Build2.sdkVersion >= 31 && currentNetType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = NetworkTypeCallback(monitor)
                        telephonyManager.registerTelephonyCallback(monitor.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    // Every other case passes the computed code straight to the monitor.
                    monitor.updateNetworkType(currentNetType)
                }
            }
            27 -> {
                PlayerView.a(target as PlayerView, payload as Bitmap)
            }
            28 -> {
                (target as IntentHandler).handleIntent(payload as Intent)
            }
            else -> {
                val callback = payload as ResultCallback<Any?>
                val self = target as FirebaseMessaging
                try {
                    // The result of the messaging call is handed to the callback; any Exception is
                    // set on the callback's task instead.
                    callback.setResult(self.a())
                } catch (e: Exception) {
                    callback.task.setException(e)
                }
            }
        }
    }
}
