/*
 * One class implements many single-method callback interfaces. Each override casts target to the
 * type that method needs and forwards to it. execute, onResult, f and construct branch on kind, so
 * each instance keeps the one behaviour fixed when it is built, such as kind 0 for the
 * media-capture result in MediaCaptureFragment; the other overrides ignore kind. A target of the
 * wrong type fails with ClassCastException at the cast. The storage branches of execute each wrap
 * their SQL in one transaction, which commits only when every statement succeeds.
 */
package chat.media

import activityresult.ResultCallback
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Z_2
import attachments.MediaAttachment
import audio.AudioFormatInfo
import audio.PositionMapper
import callbacks.KindCallback
import calls.RequestCallback
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import compat.ContentBuilderApi31
import compat.ScopeTask
import composer.AttachmentsUpdate
import composer.ComposerViewModel
import consumers.ItemConsumer
import content.ContentBuilder
import content.ContentReceivers
import content.LegacyContentBuilder
import converters.ElementConverter
import coroutines.Coroutines
import coroutines.WorkerPools
import dispatch.ComposerDispatchers
import display.DisplayInfo
import events.MessageEventSource
import events.MessageIdPair
import flows.ValueFlow
import guard.LockedTask
import handlers.InputHandler
import ime.InputContent
import input.InputContentWrapper
import io.getstream.chat.android.models.AppSettings
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Message
import io.sentry.F1_2
import io.sentry.U_2
import io.sentry.Z0_2
import io.sentry.android.core.I_2
import io.sentry.android.core.internal.gestures.e_2
import io.sentry.android.replay.capture.g_2
import io.sentry.android.replay.capture.p_2
import io.sentry.c2_2
import io.sentry.e1_2
import io.sentry.f2_2
import io.sentry.h2_2
import io.sentry.util.d_2
import ir.soldevia.hami.service.FirebaseTokenWorker
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import lambdas.ValueChangeAction
import lists.EmptyItemList
import lists.ItemLists
import logging.ChatLog
import logging.LogPriority
import logs.LogHelper
import mapping.Mapper
import mediautil.Bounds
import mediautil.TimeToIndex
import messagelist.MessageHandler
import messagelist.ReactionClickListener
import metrics.DropReason
import metrics.MetricsReport
import model.InputItem
import persistence.LocalEventStore
import queries.StoreQuery
import readers.RowReader
import reflection.ConstructorNames
import requests.RequestError
import requests.RequestResult
import requests.RequestSuccess
import scheduling.StartupRescheduler
import scheduling.UploadTask
import scopes.ScopeUpdater
import screens.DisplayListener
import search.SearchState
import state.AppSettingsHolder
import state.MetricsBuilder
import tasks.CompletionListener
import tasks.PendingTask
import text.TextParts
import tokens.TokenSyncTask
import transport.TransportTarget
import validation.StateValidator

/**
 * Shared callback implementation; [kind] selects which behaviour a call runs against [target].
 */
class SwitchingDelegate(@JvmField val kind: Int, @JvmField val target: Any?) :
    ResultCallback, ScopeUpdater, LockedTask, InputHandler, CompletionListener, PositionMapper, Mapper,
    ObjectConstructor<Any>, ReactionClickListener, StateValidator, MessageHandler, RequestCallback, h2_2, e1_2,
    d_2<Any?>, Z0_2, TimeToIndex, ItemConsumer {

    /**
     * Ignores the callback argument and passes a fresh KindCallback(19) to the target's J.
     */
    override fun update(callback: KindCallback) {
        val updated = KindCallback(19)
        (target as U_2).J(updated)
    }

    /**
     * Casts the value to DisplayInfo before forwarding; any other value type throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        val info = value as DisplayInfo
        (target as DisplayListener).onDisplayInfo(info)
    }

    /**
     * Passes when either the current filter or the query value is null, and throws
     * ClassCastException only when both are set.
     */
    override fun validate() {
        val state = target as SearchState
        if (state.filter.current() as FilterObject? != null && (state.query as ValueFlow).getValue() != null) {
            throw ClassCastException()
        }
    }

    /**
     * The return depends on kind: 2 gives a MetricsReport, 3 gives the number of deleted events,
     * and 4 and every other kind return null.
     */
    override fun execute(): Any? {
        val target = target
        when (kind) {
            2 -> {
                val store = target as LocalEventStore
                // The builder starts with an empty metrics list, no time window, no global metrics
                // and an empty namespace; RowReader receives it, with the map, while reading the
                // rows.
                val builder = MetricsBuilder()
                builder.timeWindow = null
                builder.sourceMetrics = ArrayList<Any?>()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                val report: MetricsReport
                try {
                    report = LocalEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        RowReader(store, map, builder, 5)
                    ) as MetricsReport
                    // Reached only when the cursor read succeeds; endTransaction in finally then
                    // commits, while an exception leaves the transaction uncommitted and
                    // propagates.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return report
            }
            3 -> {
                val store = target as LocalEventStore
                // Events older than maxEventAge expire: for example, now 1,000,000 ms and
                // maxEventAge 600,000 give a cutoff of 400,000, which matches timestamp_ms 399,999
                // but not 400,000.
                val cutoff = store.clock.now() - store.config.maxEventAge
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    // The same args array feeds both the count query and the delete, so the
                    // dropped counts recorded per transport use the same bound as the rows
                    // removed.
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            // Each transport's expired count is recorded as dropped with reason
                            // MESSAGE_TOO_OLD before the rows are deleted.
                            store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // Closed in finally so the cursor is released even when recording a
                        // dropped count throws.
                        cursor.close()
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            4 -> {
                val store = (target as UploadTask).eventStore as LocalEventStore
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event table and stamping the upload time share one
                    // transaction, so either both persist or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Any kind other than 2, 3 and 4 lands here and schedules each transport returned
                // by the store's inTransaction call with StoreQuery(9).
                val rescheduler = target as StartupRescheduler
                @Suppress("UNCHECKED_CAST")
                for (transport in (rescheduler.store as LocalEventStore).inTransaction(StoreQuery(9)) as Iterable<TransportTarget>) {
                    rescheduler.scheduler.schedule(transport, 1, false)
                }
                return null
            }
        }
    }

    /**
     * The target is a two-argument function; its return value is discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onReactionClick(message: Message, reactionType: String) {
        (target as (Message, String) -> Any?).invoke(message, reactionType)
    }

    override fun onResult(result: Any?) {
        when (kind) {
            // A null file still reaches the listener, as an empty list; a file becomes a one-item
            // list holding a MediaAttachment built with the fragment's context.
            0 -> {
                val file = result as File?
                val fragment = target as MediaCaptureFragment
                val items: List<*>
                if (file == null) {
                    items = EmptyItemList.INSTANCE
                } else {
                    val context = fragment.requireContext()
                    items = ItemLists.singleton(MediaAttachment(context, file))
                }
                val listener = fragment.listener
                if (listener != null) {
                    listener.onMediaCaptured(items)
                }
                // The listener is read again, so onCaptureFinished goes to whichever listener is
                // set after onMediaCaptured returns, and is skipped if that listener is now null.
                val listenerAfter = fragment.listener
                if (listenerAfter != null) {
                    listenerAfter.onCaptureFinished()
                }
            }
            else -> {
                // Any kind other than 0 treats the result as the new attachment list and hands it
                // to AttachmentsUpdate, which is launched on ComposerDispatchers.work in the scope
                // Z_2.i returns for the view model.
                val newAttachments = result as List<*>
                val viewModel = target as ComposerViewModel
                Coroutines.launch(
                    Z_2.i(viewModel), ComposerDispatchers.work, null,
                    AttachmentsUpdate(viewModel, newAttachments, null), 2
                )
            }
        }
    }

    override fun f(scope: U_2) {
        when (kind) {
            21 -> {
                // The start time is set only while it is still 0, so the first session with a
                // start date wins and later calls leave the value unchanged.
                val startTime = (target as I_2).o
                if (startTime.get() == 0L) {
                    val session = scope.z()
                    if (session != null) {
                        val started = session.o
                        // The cloned start Date is null-checked, then its time in milliseconds is
                        // stored.
                        if ((if (started == null) null else started.clone() as Date) != null) {
                            startTime.set((if (started != null) started.clone() as Date else null)!!.time)
                        }
                    }
                }
            }
            22 -> {
                val session = scope.z()
                if (session != null) {
                    val started = session.o
                    // The flag is raised only when the scope has a session with a start date;
                    // otherwise it keeps its current value.
                    if ((if (started == null) null else started.clone() as Date) != null) {
                        (target as AtomicBoolean).set(true)
                    }
                }
            }
            23 -> {
                val gestures = target as e_2
                // The scope receives a ScopeTask(22) carrying the target and this scope.
                scope.v(ScopeTask(22, gestures, scope))
            }
            24 -> {
                val strategy = target as g_2
                scope.n(strategy.j())
            }
            else -> {
                // Every kind other than 21 to 24 also tracks the screen: it applies the strategy
                // value as kind 24 does, then compares the screen name with the last one seen.
                val strategy = target as p_2
                scope.n(strategy.j())
                val screen = scope.u()
                val currentScreen: String?
                if (screen != null) {
                    currentScreen = TextParts.lastSegment('.', screen, screen)
                } else {
                    currentScreen = null
                }
                val screenHolder = strategy.l
                // getAndSet swaps in the new name atomically, and Kotlin's != compares by
                // equality, so a change is raised only when the text differs, including a change
                // to or from null.
                val previous = screenHolder.a.getAndSet(currentScreen)
                if (previous != currentScreen) {
                    val change = ValueChangeAction(previous, currentScreen, screenHolder.c, 9)
                    val owner = screenHolder.b
                    val onMainThread = owner.a.getThreadChecker().b()
                    val options = owner.a
                    // When b() reports true, the change is handed to a_2.I under the task name
                    // CaptureStrategy.runInBackground; otherwise it runs on the calling thread,
                    // and any Throwable is logged at ERROR instead of propagating.
                    if (onMainThread) {
                        android.support.v4.media.session.a_2.I(
                            io.sentry.android.replay.capture.d_2.h(owner), options,
                            "CaptureStrategy.runInBackground", io.sentry.android.replay.capture.c_2(0, change)
                        )
                    } else {
                        try {
                            change.invoke()
                        } catch (error: Throwable) {
                            options.getLogger()
                                .x(F1_2.ERROR, "Failed to execute task CaptureStrategy.runInBackground", error)
                        }
                    }
                }
            }
        }
    }

    override fun g(span: f2_2) {
        val tracer = target as c2_2
        // The finished-span callback, when set, sees the span before the tracer's own handling.
        val finishedCallback = tracer.q
        if (finishedCallback != null) {
            finishedCallback.e(span)
        }
        val finishStatus = tracer.f
        val options = tracer.r
        // With options.u set, n() runs when t is false or H() is true; without it, u() runs with
        // finishStatus.b only when finishStatus.a is set.
        if (options.u != null) {
            if (!options.t || tracer.H()) {
                tracer.n()
                return
            }
        } else if (finishStatus.a) {
            tracer.u(finishStatus.b, null)
        }
    }

    override fun onRequestResult(result: RequestResult) {
        val holder = target as AppSettingsHolder
        // Success replaces the stored AppSettings; result types other than success and error are
        // ignored.
        if (result is RequestSuccess) {
            holder.appSettings = result.value as AppSettings
            return
        }
        if (result is RequestError) {
            val cause = io.sentry.config.a_2.j(result.error)
            // Both error paths log the same message at ERROR under Chat:AppSettingManager, and
            // only when that priority is loggable; the derived cause is attached as the throwable
            // only when one exists.
            if (cause == null) {
                val validator = ChatLog.validator
                val priority = LogPriority.ERROR
                if (validator.isLoggable(priority, "Chat:AppSettingManager")) {
                    ChatLog.logger.log(priority, "Chat:AppSettingManager", "[loadAppSettings] failed: " + result.error, null)
                    return
                }
            } else {
                val validator = ChatLog.validator
                val priority = LogPriority.ERROR
                if (validator.isLoggable(priority, "Chat:AppSettingManager")) {
                    ChatLog.logger.log(priority, "Chat:AppSettingManager", "[loadAppSettings] failed: " + result.error, cause)
                }
            }
        }
    }

    /**
     * Posts the message id with its parent id and always reports the message as handled.
     */
    override fun handle(message: Message): Boolean {
        val source = target as MessageEventSource
        val event = MessageIdPair(message.id, message.parentId)
        source.events.post(event)
        return true
    }

    /**
     * Returns the serializer obtained from the target's o.
     */
    override fun j(): Any? {
        return (target as io.sentry.cache.c_2).o.getSerializer()
    }

    fun commitContent(wrapper: InputContentWrapper, flags: Int, extras: Bundle?): Boolean {
        var bundle = extras
        val sdk = Build.VERSION.SDK_INT
        // On API 25 and later with bit 0 of flags set, permission is requested first; a failure is
        // logged and the content is refused with false.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (wrapper.content as InputContent).requestPermission()
            } catch (error: Exception) {
                LogHelper.report("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", error)
                return false
            }
            val parcelable = (wrapper.content as InputContent).unwrap() as Parcelable
            // Extras are copied into a new Bundle, so the caller's bundle is never changed when
            // the content info is added.
            bundle = if (bundle == null) {
                Bundle()
            } else {
                Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip carries the content description and a single item with its content URI.
        val description = (wrapper.content as InputContent).getDescription()
        val content = wrapper.content as InputContent
        val data = ClipData(description, ClipData.Item(content.getContentUri()))
        val builder: ContentBuilder
        // API 31 and later use ContentBuilderApi31; earlier versions fill the legacy builder's
        // clip and source fields directly, with the same source value 2.
        if (sdk >= 31) {
            builder = ContentBuilderApi31(data, 2)
        } else {
            val legacy = LegacyContentBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = 2
        }
        builder.setLinkUri(content.getLinkUri())
        builder.setExtras(bundle)
        val payload = builder.build()
        // Returns true only when performReceiveContent returns null for the payload; any returned
        // content yields false.
        return ContentReceivers.performReceiveContent(target as AppCompatEditText, payload) == null
    }

    /**
     * Casts the value to InputItem and returns the target converter's result unchanged.
     */
    override fun map(value: Any?): Any? {
        val item = value as InputItem
        return (target as ElementConverter).convert(item)
    }

    override fun indexForTime(timeUs: Long): Long {
        val format = target as AudioFormatInfo
        // Converts microseconds to a sample index and clamps it to the valid range: for example,
        // 500,000 µs at 44,100 Hz gives 22,050, a negative time gives 0, and a time past the end
        // gives sampleCount - 1.
        return Bounds.constrain(timeUs * format.sampleRate / 1000000L, 0L, format.sampleCount - 1L)
    }

    override fun construct(): Any? {
        val target = target
        when (kind) {
            // Kind 14 calls the no-argument constructor and rethrows each failure as a
            // RuntimeException; for InvocationTargetException, the constructor's own exception
            // becomes the cause.
            14 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (error: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ConstructorNames.describe(constructor) + "' with no args",
                        error
                    )
                } catch (error: InvocationTargetException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ConstructorNames.describe(constructor) + "' with no args",
                        error.cause
                    )
                } catch (error: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        error
                    )
                }
            }
            else -> {
                // Every other kind allocates the class through UnsafeAllocator without running any
                // constructor, and wraps any failure with a hint about registering a creator or
                // adding a no-args constructor.
                val type = target as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (error: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type +
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        error
                    )
                }
            }
        }
    }

    override fun onComplete(task: PendingTask) {
        val worker = target as FirebaseTokenWorker
        // Only a successful task starts TokenSyncTask, in a scope over the shared worker pool; a
        // failed task is ignored.
        if (task.isSuccessful()) {
            Coroutines.launch(Coroutines.scopeOf(WorkerPools.shared), null, null, TokenSyncTask(worker, task, null), 3)
        }
    }
}
