/*
 * Implements many small callback interfaces in one class: each method casts the captured `first`
 * and `second` values to what it needs, and methods serving several callbacks branch on `kind`.
 * The largest path is playback metrics. `invoke` parks a pending format per track type on the
 * listener. `onIterationFinished` later drains those formats and turns a batch of event flags into
 * session updates and into error, network, format and state events, which it posts to the
 * listener's executor. The other methods are each self-contained: scope and transaction hooks,
 * baggage filling, a batched event-store load with metadata, stream reads and writes, chat result
 * handling, future attachment and component creation. They share no state except what the captured
 * objects hold.
 */
package app.dispatch

// Moved whole out of src/main/java (not built): library code only, callbacks that R8 merged into one class
// and that the libraries serve themselves; nothing in the app constructs it. invoke / onIterationFinished /
// accept kind 5: media3 MediaMetricsListener (formats, sessions, timeline, DRM and playback errors);
// f / e / a / j / l / call / accept else: Sentry (fragment and gesture scopes, transaction finish, baggage,
// ANR marker, file-stream instrumentation, JSON reader fallbacks); apply / execute: Datatransport
// SQLiteEventStore (event batches with metadata, deletes, dropped counts); onResult / handle: Stream
// ui-components MessageListViewModel and MessageListView; attach: WorkManager (setForegroundAsync and
// coroutine futures); create: Firebase common (platform version components, component tracing).

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import androidx.fragment.app.Fragment
import app.actions.ReloadAction
import app.baggage.BaggageData
import app.bundle.LoadConfig
import app.calls.CallCallback
import app.choice.OutcomeListener
import app.codec.DecoderFailure
import app.codec.DecoderSetupException
import app.components.ComponentLookup
import app.delivery.DeliveryContext
import app.drm.DrmFailure
import app.drm.DrmKeyException
import app.drm.DrmSchemeException
import app.drm.ListenerTarget
import app.errors.ErrorText
import app.foreground.ForegroundUpdate
import app.futures.CompleterResolver
import app.futures.FutureCompleter
import app.handlers.ResponseCallback
import app.health.DropReason
import app.logging.LogLevel
import app.media.DrmData
import app.media.MediaConstants
import app.media.MediaFormat
import app.media.ParseFailure
import app.media.PlayerEvents
import app.media.TrackGroupInfo
import app.messages.ActionFailedEvent
import app.messages.LoadFailedEvent
import app.messages.MessageListModel
import app.net.ContentTypeException
import app.net.FileFailure
import app.net.HttpFailure
import app.net.ResponseCodeException
import app.net.SocketFailure
import app.ixbevio.callbacks.Controller
import app.ixbevio.callbacks.DispatchRunnable
import app.player.callbacks.PlaybackFailure
import app.ixbevio.callbacks.PlayerTaskRunnable
import app.ixbevio.callbacks.UnexpectedStateException
import app.receiver.SinkInitException
import app.receiver.SinkWriteException
import app.registry.ComponentCreator
import app.registry.ComponentSpec
import app.result.CallFailure
import app.result.CallResult
import app.result.CallSuccess
import app.source.LoadData
import app.source.SourceListener
import app.state.ContextHolder
import app.store.EventStore
import app.store.MetadataEntry
import app.store.StoreFunction
import app.store.StoredEvent
import app.stream.MessageHandler
import app.stream.PlatformAttribute
import app.sync.GuardedSection
import app.tasks.ScopeTask
import app.trace.PropagationState
import app.transport.EventPriority
import app.upload.UploadRunner
import app.util.DeviceUtil
import app.util.EventCallback
import app.util.IterationListener
import app.util.NetworkTypeMonitor
import app.util.ValueConsumer
import app.version.VersionInfo
import app.work.CancelFlagRunnable
import app.work.InlineExecutor
import com.google.firebase.FirebaseCommonRegistrar
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.sentry.IScope
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.Z0_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.r
import io.sentry.b1_2
import io.sentry.c2_2
import io.sentry.e0_2
import io.sentry.e1_2
import io.sentry.o0_2
import io.sentry.protocol.SentryId
import io.sentry.u0_2
import io.sentry.vendor.gson.stream.JsonReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared implementation of many small callbacks: [kind] selects the behaviour of the multi-case
 * methods, [first] and [second] hold the captured values.
 */
class DispatchAdapter(
    val kind: Int,
    val first: Any?,
    val second: Any?
) :
    EventCallback, IterationListener, ComponentCreator, ValueConsumer, CallCallback, GuardedSection,
    StoreFunction, OutcomeListener, CompleterResolver, MessageHandler, o0_2, b1_2,
    e1_2, io.sentry.instrumentation.file.a_2, io.sentry.util.d_2, Z0_2 {
    /**
     * Stores the loaded format as the listener's pending video, audio or text update, tagged with
     * the session id for this event's timeline and period. `onIterationFinished` reports the
     * update later. Nothing is stored when the event has no period id, because no session can be
     * resolved without one.
     */
    override fun invoke(value: Any?) {
        val listener = value as MetricsListener
        val eventTime = first as EventSnapshot
        val periodId = eventTime.periodId
        if (periodId != null) {
            val loadData = second as LoadData
            // A load without a format throws here instead of parking a null format.
            val format = loadData.format!!
            val timeline = eventTime.timeline
            val sessionId = listener.sessionTracker.sessionIdFor(timeline, periodId)
            val update = io.sentry.internal.debugmeta.c_2(1, format, sessionId)
            val trackType = loadData.trackType
            // Track type 0 and type 2 both skip the inner branches and fall through to the video
            // assignment, so either one replaces `pendingVideo`. Type 1 goes to audio, type 3 goes
            // to text, and any other type is dropped.
            if (trackType != 0) {
                if (trackType == 1) {
                    listener.pendingAudio = update
                    return
                } else {
                    if (trackType != 2) {
                        if (trackType != 3) {
                            return
                        } else {
                            listener.pendingText = update
                            return
                        }
                    }
                }
            }
            listener.pendingVideo = update
        }
    }

    /**
     * Processes one batch of player event flags. It first updates the session tracker for every
     * flag. It then runs a fixed sequence: timeline, DRM type, underrun count, pending error,
     * deselected tracks, pending formats, network type, failure flag, playback state, and finally
     * finishing all sessions. Every event posted in one pass is stamped with the same
     * elapsed-realtime reading.
     */
    override fun onIterationFinished(value: Any?, events: PlayerEvents) {
        val hub = first as AnalyticsHub
        val player = second as Controller
        val listener = value as MetricsListener
        val eventTimes = hub.eventTimes
        // Copies the hub's event time for each set flag into a local array, keyed by flag, so that
        // every later step reads event times from this one collection.
        val array = SparseArray<Any>(events.flags.size())
        for (index in 0 until events.flags.size()) {
            val flag = events.flagAt(index)
            val eventTime = eventTimes.get(flag) as EventSnapshot
            array.append(flag, eventTime)
        }
        // An empty batch does nothing at all, so no state, network or error event can be emitted
        // without at least one flag.
        if (events.flags.size() != 0) {
            for (index in 0 until events.flags.size()) {
                val flag = events.flagAt(index)
                val eventTime = array.get(flag) as EventSnapshot
                // Flag 0 swaps the tracker's timeline under the tracker's lock. It then removes
                // every session that is no longer valid across the old and new timelines, or that
                // is finished at this event time. Only sessions already marked created produce a
                // finished callback. `updateCurrent` runs after all removals.
                if (flag == 0) {
                    val tracker = listener.sessionTracker
                    synchronized(tracker) {
                        val previousTimeline = tracker.timeline
                        tracker.timeline = eventTime.timeline
                        val iterator = tracker.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionRecord
                            if (!session.isValidFor(previousTimeline, tracker.timeline) || session.isFinishedAt(eventTime)) {
                                // Removing through the iterator lets sessions be dropped while the
                                // map's values are still being walked.
                                iterator.remove()
                                if (session.created) {
                                    // The current session is cleared before the finished callback,
                                    // so the listener never sees a finished session still marked
                                    // current.
                                    if (session.sessionId == tracker.currentSessionId) {
                                        tracker.clearCurrent(session)
                                    }
                                    tracker.listener.onSessionFinished(eventTime, session.sessionId)
                                }
                            }
                        }
                        tracker.updateCurrent(eventTime)
                    }
                } else {
                    // Flag 11 passes the listener's stored discontinuity reason to the tracker.
                    // Every other non-zero flag gets a plain tracker update.
                    if (flag == 11) {
                        listener.sessionTracker.onDiscontinuity(eventTime, listener.discontinuityReason)
                    } else {
                        listener.sessionTracker.update(eventTime)
                    }
                }
            }
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The timeline update is skipped when no metrics builder exists yet, even if flag 0 is
            // present.
            if (events.flags.get(0)) {
                val eventTime = array.get(0) as EventSnapshot
                if (listener.metricsBuilder != null) {
                    listener.updateTimeline(eventTime.timeline, eventTime.periodId)
                }
            }
            if (events.flags.get(2) && listener.metricsBuilder != null) {
                val groups = player.currentTracks().groups.listIterator(0)
                var drmData: DrmData? = null
                // Finds the DRM data of the first selected track that has any.
                search@ while (true) {
                    if (!groups.hasNext()) {
                        drmData = null
                        break
                    }
                    val group = groups.next() as TrackGroupInfo
                    for (track in 0 until group.length) {
                        // Only selected tracks are considered. A selected track whose format has
                        // no DRM data does not stop the scan; it moves on to the next track, then
                        // the next group.
                        if (group.selected[track]) {
                            drmData = group.group.formats[track].drmData
                            if (drmData != null) {
                                break@search
                            }
                        }
                    }
                }
                if (drmData != null) {
                    val builder = listener.metricsBuilder as PlaybackMetrics.Builder
                    var scheme = 0

                    var drmType: Int
                    // Walks the schemes in their own order and stops at the first UUID that
                    // matches any of the three constants, so the scheme order decides the result,
                    // not the order of the checks. For schemes [ClearKey, Widevine] the result is
                    // 6, because ClearKey is checked first. If no scheme matches, the type is 1.
                    while (true) {
                        if (scheme < drmData.schemeCount) {
                            val uuid: UUID = drmData.schemes.get(scheme).uuid
                            if (uuid == MediaConstants.WIDEVINE_UUID) {
                                drmType = 3
                                break
                            }
                            if (uuid == MediaConstants.PLAYREADY_UUID) {
                                drmType = 2
                                break
                            }
                            if (uuid == MediaConstants.CLEARKEY_UUID) {
                                drmType = 6
                                break
                            }
                            ++scheme
                        } else {
                            drmType = 1
                            break
                        }
                    }

                    MetricsCompat.setDrmType(builder, drmType)
                }
            }
            // Flag 1011 raises `underrunCount` by exactly one per batch.
            if (events.flags.get(1011)) {
                listener.underrunCount++
            }
            // A stored error is turned into a (code, sub-code) pair, reported once, and then
            // cleared below. An error arriving in a later batch therefore starts from a clean
            // slot.
            val error = listener.pendingError
            if (error != null) {
                // Only I/O error type 4 sets this. It decides whether content-type and parse
                // failures map to 10 (when set) or 11 (when not).
                val manifestError = if (listener.ioErrorType == 4) 1 else 0
                val playbackErrorCode = error.errorCode
                // Error code and sub-code reported in the playback error event.
                val result: LoadConfig
                // Playback error code 1001 maps straight to (20, 0) without looking at the cause.
                if (playbackErrorCode == 1001) {
                    result = LoadConfig(20, 0)
                } else {
                    val formatSupport: Int
                    val rendererError: Int
                    // Renderer details come only from `PlaybackFailure`. For any other error both
                    // stay 0, so none of the renderer branches further down can match.
                    if (error is PlaybackFailure) {
                        val failure = error as PlaybackFailure
                        rendererError = if (failure.type == 1) 1 else 0
                        formatSupport = failure.formatSupport
                    } else {
                        formatSupport = 0
                        rendererError = 0
                    }

                    // An error with no cause throws here.
                    val cause = error.cause!!
                    // I/O causes are classified by response code, parsing, DRM, file access and
                    // network checks. All other causes go to the renderer, decoder and sink checks
                    // in the else branch.
                    result = if (cause is IOException) {
                        // The HTTP response code becomes the sub-code, so a 404 response yields
                        // (5, 404).
                        if (cause is ResponseCodeException) {
                            LoadConfig(5, cause.responseCode)
                        } else if (cause is ContentTypeException || cause is ParseFailure) {
                            LoadConfig(if (manifestError != 0) 10 else 11, 0)
                        } else {
                            val isHttp = cause is HttpFailure
                            // This branch handles I/O failures that are neither HTTP nor socket
                            // failures. Code 1002 is tested only here, after the response-code and
                            // parse checks have already been passed.
                            if (!isHttp && cause !is SocketFailure) {
                                if (playbackErrorCode == 1002) {
                                    LoadConfig(21, 0)
                                } else if (cause is DrmFailure) {
                                    val drmCause = cause.cause!!
                                    if (drmCause is MediaDrm.MediaDrmStateException) {
                                        // The diagnostic code is parsed from the exception's
                                        // diagnostic info and kept as the sub-code. Its DRM error
                                        // class maps 6002→24, 6003→28, 6004→25, 6005→26, and
                                        // anything else to 27.
                                        val diagnosticCode = DeviceUtil.parseErrorCode(drmCause.diagnosticInfo)
                                        val drmCode = when (DeviceUtil.drmErrorCode(diagnosticCode)) {
                                            6002 -> 24
                                            6003 -> 28
                                            6004 -> 25
                                            6005 -> 26
                                            else -> 27
                                        }
                                        LoadConfig(drmCode, diagnosticCode)
                                    } else if (DeviceUtil.sdkInt >= 23 && drmCause is MediaDrmResetException) {
                                        LoadConfig(27, 0)
                                    } else if (drmCause is NotProvisionedException) {
                                        LoadConfig(24, 0)
                                    } else if (drmCause is DeniedByServerException) {
                                        LoadConfig(29, 0)
                                    } else if (drmCause is DrmKeyException) {
                                        LoadConfig(23, 0)
                                    } else if (drmCause is DrmSchemeException) {
                                        LoadConfig(28, 0)
                                    } else {
                                        LoadConfig(30, 0)
                                    }
                                } else if (cause is FileFailure && cause.cause is FileNotFoundException) {
                                    val fileCause = cause.cause!!
                                    val innerCause = fileCause.cause
                                    if (innerCause is ErrnoException && innerCause.errno == OsConstants.EACCES) {
                                        LoadConfig(32, 0)
                                    } else {
                                        LoadConfig(31, 0)
                                    }
                                } else {
                                    LoadConfig(9, 0)
                                }
                            } else if (NetworkTypeMonitor.getInstance(listener.context).networkType() == 1) {
                                LoadConfig(3, 0)
                            } else {
                                val networkCause = cause.cause
                                if (networkCause is UnknownHostException) {
                                    LoadConfig(6, 0)
                                } else if (networkCause is SocketTimeoutException) {
                                    LoadConfig(7, 0)
                                } else if (isHttp && (cause as HttpFailure).type == 1) {
                                    LoadConfig(4, 0)
                                } else {
                                    LoadConfig(8, 0)
                                }
                            }
                        }
                    } else {
                        // The code starts at 24, so DRM error class 6002 in the crypto branch
                        // below leaves it unchanged through the empty case.
                        var drmCode = 24
                        // Format-support checks apply only to renderer errors: 0 or 1 gives 35, 3
                        // gives 15 and 2 gives 23. A renderer error with any other support value
                        // continues to the cause checks, so formatSupport 4 with a decoder failure
                        // yields 14.
                        if (rendererError != 0 && (formatSupport == 0 || formatSupport == 1)) {
                            LoadConfig(35, 0)
                        } else if (rendererError != 0 && formatSupport == 3) {
                            LoadConfig(15, 0)
                        } else if (rendererError != 0 && formatSupport == 2) {
                            LoadConfig(23, 0)
                        } else if (cause is DecoderSetupException) {
                            // The decoder-setup sub-code is parsed from the exception's
                            // diagnostics text, not taken from a numeric field.
                            val diagnosticCode = DeviceUtil.parseErrorCode(cause.diagnostics)
                            LoadConfig(13, diagnosticCode)
                        } else if (cause is DecoderFailure) {
                            LoadConfig(14, cause.errorCode)
                        } else if (cause is OutOfMemoryError) {
                            // Out-of-memory shares code 14 with decoder failures but always has
                            // sub-code 0.
                            LoadConfig(14, 0)
                        } else if (cause is SinkInitException) {
                            LoadConfig(17, cause.errorCode)
                        } else if (cause is SinkWriteException) {
                            LoadConfig(18, cause.errorCode)
                        } else if (cause is MediaCodec.CryptoException) {
                            // Uses the same DRM error-class mapping as the state-exception branch,
                            // but the sub-code here is the raw crypto error code, not a parsed
                            // diagnostic.
                            val errorCode = cause.errorCode
                            when (DeviceUtil.drmErrorCode(errorCode)) {
                                6002 -> {}
                                6003 -> drmCode = 28
                                6004 -> drmCode = 25
                                6005 -> drmCode = 26
                                else -> drmCode = 27
                            }
                            LoadConfig(drmCode, errorCode)
                        } else {
                            LoadConfig(22, 0)
                        }
                    }
                }

                // The event's time is measured from the listener's start time. It is posted
                // through the listener's executor as task kind 4, and `hasUpdates` marks the
                // metrics as changed.
                val event: PlaybackErrorEvent = MetricsBuilders
                    .errorEvent()
                    .setTimeSinceCreatedMillis(elapsedRealtime - listener.startTime)
                    .setErrorCode(result.code)
                    .setSubErrorCode(result.subCode)
                    .setException(error)
                    .build()
                val task = PlayerTaskRunnable(4, listener, event)
                listener.executor.execute(task)
                listener.hasUpdates = true
                listener.pendingError = null
            }
            // Only when at least one of the three types is selected are formats of the unselected
            // types cleared and reported as null. When nothing is selected, the last reported
            // formats are kept.
            if (events.flags.get(2)) {
                val tracks = player.currentTracks()
                val videoSelected = tracks.isTypeSelected(2)
                val audioSelected = tracks.isTypeSelected(1)
                val textSelected = tracks.isTypeSelected(3)
                if (videoSelected || audioSelected || textSelected) {
                    // Comparing to null means a cleared format is reported only if a format was
                    // previously recorded, so repeated batches do not repeat the null report.
                    if (!videoSelected && !Objects.equals(listener.videoFormat, null)) {
                        listener.videoFormat = null
                        listener.reportFormat(1, elapsedRealtime, null)
                    }
                    if (!audioSelected && !Objects.equals(listener.audioFormat, null)) {
                        listener.audioFormat = null
                        listener.reportFormat(0, elapsedRealtime, null)
                    }
                    if (!textSelected && !Objects.equals(listener.textFormat, null)) {
                        listener.textFormat = null
                        listener.reportFormat(2, elapsedRealtime, null)
                    }
                }
            }
            // A pending video format is applied only once `isReady` accepts it and its height is
            // known (not -1). Otherwise it stays pending for a later batch. Audio and text have no
            // height check.
            if (listener.isReady(listener.pendingVideo)) {
                val format = listener.pendingVideo!!.p as MediaFormat
                if (format.height != -1) {
                    // An identical format is not re-reported, but the pending slot is still
                    // cleared.
                    if (!Objects.equals(listener.videoFormat, format)) {
                        listener.videoFormat = format
                        listener.reportFormat(1, elapsedRealtime, format)
                    }
                    listener.pendingVideo = null
                }
            }
            if (listener.isReady(listener.pendingAudio)) {
                val format = listener.pendingAudio!!.p as MediaFormat
                if (!Objects.equals(listener.audioFormat, format)) {
                    listener.audioFormat = format
                    listener.reportFormat(0, elapsedRealtime, format)
                }
                listener.pendingAudio = null
            }
            if (listener.isReady(listener.pendingText)) {
                val format = listener.pendingText!!.p as MediaFormat
                if (!Objects.equals(listener.textFormat, format)) {
                    listener.textFormat = format
                    listener.reportFormat(2, elapsedRealtime, format)
                }
                listener.pendingText = null
            }

            // Translates the monitor's network type into the event's network type. For example,
            // monitor 4 becomes 5, and monitor 1 becomes 9. Monitor values 6, 8 and any other
            // unlisted value become 1.
            val networkType =
                    when (NetworkTypeMonitor.getInstance(listener.context).networkType()) {
                        0 -> 0
                        1 -> 9
                        2 -> 2
                        3 -> 4
                        4 -> 5
                        5 -> 6
                        7 -> 3
                        9 -> 8
                        10 -> 7
                        else -> 1
                    }

            // A network event is emitted only when the translated type differs from the last one
            // sent. The first batch therefore reports unless the type equals the listener's
            // initial value.
            if (networkType != listener.networkType) {
                listener.networkType = networkType
                val event: NetworkEvent =
                        MetricsBuilders
                                .networkEvent()
                                .setNetworkType(networkType)
                                .setTimeSinceCreatedMillis(elapsedRealtime - listener.startTime)
                                .build()
                val task = PlayerTaskRunnable(3, listener, event)
                listener.executor.execute(task)
            }
            // The seeking flag survives only while the player's playback state is 2.
            if (player.playbackState() != 2) {
                listener.seeking = false
            }

            player.verifyThread()
            // The failed flag clears as soon as the player has no error, but is set only when flag
            // 10 arrives with an error present. An error that persists without flag 10 keeps the
            // previous value.
            if (player.playbackInfo.error == null) {
                listener.failed = false
            } else if (events.flags.get(10)) {
                listener.failed = true
            }

            val playbackState = player.playbackState()
            // Seeking (5) outranks failed (13), which outranks everything derived from the
            // playback state. Playback state 4 gives 11. Playback state 3 gives 9 or 3 when
            // play-when-ready is set, depending on suppression, and otherwise keeps the default 4.
            val newState: Int =
                    if (listener.seeking) {
                        5
                    } else if (listener.failed) {
                        13
                    } else {
                        var state = 4
                        if (playbackState == 4) {
                            state = 11
                        } else if (playbackState == 2) {
                            val currentState = listener.state
                            // In playback state 2, a listener state of 0, 2 or 12 gives 2. Any
                            // other prior state gives 7 when not playing, 10 when suppressed, and
                            // 6 otherwise.
                            if (currentState != 0 && currentState != 2 && currentState != 12) {
                                state =
                                        if (!player.playWhenReady()) {
                                            7
                                        } else {
                                            player.verifyThread()
                                            if (player.playbackInfo.suppressionReason != 0) 10 else 6
                                        }
                            } else {
                                state = 2
                            }
                        } else if (playbackState == 3) {
                            if (player.playWhenReady()) {
                                player.verifyThread()
                                state = if (player.playbackInfo.suppressionReason != 0) 9 else 3
                            }
                        } else if (playbackState == 1 && listener.state != 0) {
                            state = 12
                        } else {
                            state = listener.state
                        }
                        state
                    }

            // A state event is posted only on change, as task kind 6, and it also marks the
            // metrics as changed.
            if (listener.state != newState) {
                listener.state = newState
                listener.hasUpdates = true
                val event: PlaybackStateEvent =
                        MetricsBuilders.stateEvent().setState(listener.state).setTimeSinceCreatedMillis(elapsedRealtime - listener.startTime).build()
                val task = PlayerTaskRunnable(6, listener, event)
                listener.executor.execute(task)
            }
            // Finishing every session runs last, so all earlier steps in this pass still see the
            // sessions.
            if (events.flags.get(1028)) {
                val tracker = listener.sessionTracker
                val eventTime = array.get(1028) as EventSnapshot
                tracker.finishAll(eventTime)
            }
        }
    }

    /**
     * Kind 21 hands the scope a `ScopeTask` built from the captured tracker, scope and
     * transaction. Kind 23 records the fragment's class name. Every other kind builds a kind-29
     * adapter holding this scope and the options, passes it to `scope.t`, and stores the result in
     * the captured `ContextHolder`. The kind-29 adapter is the shape that `a` casts.
     */
    override fun f(scope: IScope) {
        when (kind) {
            21 -> {
                val tracker = first as io.sentry.android.core.internal.gestures.e_2
                scope.v(ScopeTask(tracker, scope, second as e0_2, 12))
                return
            }
            23 -> {
                val fragment = second as Fragment
                val canonicalName = fragment.javaClass.canonicalName
                // A class's canonical name is null for anonymous and local classes, so the simple
                // name is used instead.
                if (canonicalName == null) {
                    scope.G(fragment.javaClass.simpleName)
                } else {
                    scope.G(canonicalName)
                }
                return
            }
            else -> {
                val propagation = scope.t(
                    DispatchAdapter(29, scope, second as SentryOptions)
                )
                (first as ContextHolder).value = propagation
                return
            }
        }
    }

    /**
     * Compares the finished transaction by identity, never by equality, with the captured one:
     * `first` for kinds 17 and 18, or the tracker's `s` field otherwise. `r` is called on the
     * captured scope only on a match; any other transaction is ignored.
     */
    override fun e(transaction: e0_2?) {
        when (kind) {
            17 -> {
                val tracer = first as c2_2
                if (transaction === tracer) {
                    (second as IScope).r()
                    return
                } else {
                    return
                }
            }
            18 -> {
                if (transaction === first) {
                    (second as IScope).r()
                    return
                } else {
                    return
                }
            }
            else -> {
                if (transaction === (first as io.sentry.android.core.internal.gestures.e_2).s) {
                    (second as IScope).r()
                    return
                } else {
                    return
                }
            }
        }
    }

    /**
     * Kind 5 forwards a format change to a source listener, using the window index and period id
     * of the captured target. Every other kind writes the ANR hint's timestamp as decimal text
     * into `last_anr_report` inside the options' cache directory.
     */
    override fun accept(value: Any?) {
        val secondValue = second
        val firstValue = first
        when (kind) {
            5 -> {
                val sourceListener = value as SourceListener
                val target = firstValue as ListenerTarget
                val windowIndex = target.windowIndex
                val loadData = secondValue as LoadData
                sourceListener.onFormatChanged(windowIndex, target.periodId, loadData)
                return
            }
            else -> {
                val anrHint = value as r
                val cache = firstValue as AndroidEnvelopeCache
                val timestamp = anrHint.r
                val logger = (secondValue as SentryAndroidOptions).getLogger()
                val level = SentryLevel.DEBUG
                logger.log(level, "Writing last reported ANR marker with timestamp %d", timestamp)
                val options = cache.o
                val cacheDirPath = options.getCacheDirPath()
                if (cacheDirPath != null) {
                    val file = File(cacheDirPath, "last_anr_report")
                    try {
                        // `FileOutputStream` replaces any earlier marker. `use` closes the stream
                        // even when the write fails.
                        FileOutputStream(file).use { stream: OutputStream ->
                            stream.write(timestamp.toString().toByteArray(io.sentry.cache.c_2.v))
                            stream.flush()
                        }
                        return
                    } catch (e: Throwable) {
                        val logger = options.getLogger()
                        val errorLevel = SentryLevel.ERROR
                        val message = "Error writing the ANR marker to the disk"
                        logger.log(errorLevel, message, e)
                    }
                } else {
                    val logger = options.getLogger()
                    val errorLevel = SentryLevel.DEBUG
                    val message = "Cache dir path is null, the ANR marker will not be written"
                    logger.log(errorLevel, message)
                }
                return
            }
        }
    }

    /**
     * Loads up to `batchSize` events for the context's priority. If the batch is not full, it tops
     * up from each other priority in enum order, asking each for only the remaining room. For
     * example, a batch size of 10 with 7 events loaded asks the next priority for 3. It then
     * attaches stored metadata to the events that have any.
     */
    override fun apply(value: Any?): Any {
        val database = value as SQLiteDatabase
        val store = first as EventStore
        val config = store.config
        val batchSize = config.batchSize
        val context = second as DeliveryContext
        val list = store.loadEvents(database, context, batchSize)
        // The requested priority was already loaded above, so it is skipped here.
        for (priority in EventPriority.values()) {
            if (priority !== context.priority) {
                val size = list.size
                val remaining = config.batchSize - size
                // Stops as soon as the batch is full; later priorities are never queried.
                if (remaining <= 0) {
                    break
                }
                val contextBuilder = DeliveryContext.builder()
                contextBuilder.setBackend(context.backend)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                contextBuilder.priority = priority
                contextBuilder.extras = context.extras
                list.addAll(store.loadEvents(database, contextBuilder.build(), remaining))
            }
        }
        val map = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds a single query for all loaded events, for example `event_id IN (3,8)`, instead of
        // one query per event.
        val builder = StringBuilder("event_id IN (")
        for (index in list.indices) {
            builder.append((list[index] as StoredEvent).id)
            if (index < list.size - 1) {
                builder.append(',')
            }
        }
        val builder1 = builder.append(')')
        val cursor: Cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), builder1.toString(), null, null, null, null
        )
        // The cursor is closed in `finally`, so a failure while reading rows cannot leak it.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = map[eventId]
                // Groups metadata rows by event id, creating each event's set on its first row.
                if (set == null) {
                    set = HashSet()
                    map[eventId] = set
                }
                set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val storedEvent = iterator.next() as StoredEvent
            // Events without metadata stay in the list unchanged.
            if (!map.containsKey(storedEvent.id)) {
                continue
            }
            val eventBuilder = storedEvent.event.toBuilder()
            val id = storedEvent.id
            for (entry in map[id]!!) {
                eventBuilder.addMetadata(entry.name, entry.value)
            }
            val event = eventBuilder.build()
            // Replaces the event in place, keeping the list's order and its id and context, with
            // an event rebuilt to include every name/value pair.
            iterator.set(StoredEvent(id, storedEvent.context, event))
        }
        return list
    }

    /**
     * Returns the captured id string with every hyphen removed; for example, `ab-cd` becomes
     * `abcd`.
     */
    override fun j(): Any {
        val id = second as String
        val charset: Charset = io.sentry.util.k_2.a
        return if (id == "0000-0000") "00000000-0000-0000-0000-000000000000".replace("-", "") else id.replace("-", "")
    }

    /**
     * Tries three reads in turn, moving to the next one on any exception. An exception from the
     * last read propagates to the caller.
     */
    override fun l(): Any? {
        val reader = second as u0_2
        return try {
            (reader.p as JsonReader).S()
        } catch (e: Exception) {
            try {
                (reader.p as JsonReader).R()
            } catch (e2: Exception) {
                (reader.p as JsonReader).W()
            }
        }
    }

    /**
     * Kind 24 reads into the captured buffer and returns the count read. Kind 25 reads one byte
     * into the captured `AtomicInteger` and returns 1, or 0 once the read returns -1. Every other
     * kind writes the whole captured array and returns its length.
     */
    @Throws(IOException::class)
    override fun call(): Any {
        when (kind) {
            24 -> {
                return (first as io.sentry.instrumentation.file.c_2).o.read(second as ByteArray)
            }
            25 -> {
                val read = (first as io.sentry.instrumentation.file.c_2).o.read()
                (second as AtomicInteger).set(read)
                return if (read != -1) 1 else 0
            }
            else -> {
                val stream = (first as io.sentry.instrumentation.file.d_2).o
                val bytes = second as ByteArray
                stream.write(bytes)
                return bytes.size
            }
        }
    }

    /**
     * Both branches share one `AtomicBoolean` between a cancel marker and the work runnable. The
     * marker is registered to run inline when the completer's cancellation fires, and is not
     * registered when there is no cancellation. The runnable then goes to the captured executor.
     * Kind 13 returns the label `setForegroundAsync`; the other branch returns `Unit`.
     */
    override fun attach(completer: FutureCompleter): Any {
        when (kind) {
            13 -> {
                val cancelled = AtomicBoolean(false)
                val marker = CancelFlagRunnable(cancelled, 0)
                val executor = InlineExecutor.INSTANCE
                val cancellation = completer.cancellation
                cancellation?.addListener(marker, executor)
                val runnable = DispatchRunnable(cancelled, completer, second as ForegroundUpdate, 8)
                (first as Executor).execute(runnable)
                return "setForegroundAsync"
            }
            else -> {
                val cancelled = AtomicBoolean(false)
                val marker = CancelFlagRunnable(cancelled, 1)
                val executor = InlineExecutor.INSTANCE
                val cancellation = completer.cancellation
                cancellation?.addListener(marker, executor)
                val runnable = DispatchRunnable(cancelled, completer, second as () -> Any?)
                (first as ExecutorService).execute(runnable)
                return Unit
            }
        }
    }

    /**
     * Runs the first captured block for a positive outcome and the second otherwise. Both lists
     * are ignored.
     */
    override fun onOutcome(positive: Boolean, items: ArrayList<*>, otherItems: ArrayList<*>) {
        ((if (positive) first else second) as () -> Any?).invoke()
    }

    /**
     * Kind 7 deletes the given ids from the events table. The delete is skipped entirely when
     * there are no ids, so no statement with an empty list is compiled. Every other kind records
     * each map entry's count as dropped under its key, all with the same drop reason.
     */
    override fun execute(): Any? {
        when (kind) {
            7 -> {
                val store = (first as UploadRunner).eventStore as EventStore
                val ids = second as Iterable<*>
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.idList(ids)
                    store.database().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val runner = first as UploadRunner
                for (entry in (second as HashMap<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (runner.metricsStore as EventStore).recordDropped(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Kind 10 reloads on success and logs on failure. Any result that is neither success nor
     * failure throws. Kind 11 first passes the result to the captured callback, then on failure
     * logs and publishes a `LoadFailedEvent`. Other kinds pass the result to the captured
     * function, publish an `ActionFailedEvent` on failure, and on success post loading false and
     * update the ready state to true.
     */
    override fun onResult(result: CallResult) {
        when (kind) {
            10 -> {
                if (result is CallSuccess) {
                    (first as ReloadAction).invoke()
                } else {
                    if (result !is CallFailure) {
                        throw UnexpectedStateException(0)
                    }
                    val logger = (second as MessageListModel).logger()
                    val filter = logger.filter
                    val level = LogLevel.ERROR
                    val tag = logger.tag
                    // The log message is built only when the filter allows error level for this
                    // tag.
                    if (filter.isLoggable(level, tag)) {
                        val error = (result as CallFailure).error
                        val message = "Could not load newest messages. Message: " + error.message() + ". Cause: " + ErrorText.causeOf(error)
                        logger.output.log(level, tag, message, null)
                    }
                }
                return
            }
            11 -> {
                (first as ResponseCallback).invoke(result)
                if (result is CallFailure) {
                    val failure = result
                    val model = second as MessageListModel
                    val error = failure.error
                    val message = error.message()
                    val logger = model.logger()
                    val filter = logger.filter
                    val level = LogLevel.ERROR
                    val tag = logger.tag
                    if (filter.isLoggable(level, tag)) {
                        logger.output.log(level, tag, message, null)
                    }
                    val event = LoadFailedEvent(error)
                    val events = model.events
                    events.update(null, event)
                }
                return
            }
            else -> {
                (first as (CallResult) -> Any?).invoke(result)
                val failed = result is CallFailure
                val model = second as MessageListModel
                if (failed) {
                    val failure = result as CallFailure
                    val error = failure.error
                    val message = error.message()
                    val logger = model.logger()
                    val filter = logger.filter
                    val level = LogLevel.ERROR
                    val tag = logger.tag
                    if (filter.isLoggable(level, tag)) {
                        logger.output.log(level, tag, message, null)
                    }
                    val event = ActionFailedEvent(error)
                    val events = model.events
                    events.update(null, event)
                } else {
                    model.loadingFlag.post(java.lang.Boolean.FALSE)
                    val ready = java.lang.Boolean.TRUE
                    val readyState = model.readyState
                    readyState.update(null, ready)
                }
                return
            }
        }
    }

    /**
     * The captured handler gets the first chance at the message. Only when it declines is the
     * message passed to the view's `Q0.k`, and `false` is returned in that case.
     */
    override fun handle(message: Message): Boolean {
        if (!(first as MessageHandler).handle(message)) {
            val view = second as MessageListView
            view.Q0.k(message)
            return false
        }
        return true
    }

    /**
     * Fills mutable baggage once. It writes the trace id, public key, release and environment, and
     * the replay id only when it is not the empty id. It passes null for transaction, sample rate
     * and sampled. Afterwards it sets `mutable` to false, so any later call on the same baggage
     * returns at the first check.
     */
    override fun a(propagationState: PropagationState) {
        val baggage = propagationState.baggage as BaggageData
        if (!baggage.mutable) {
            return
        }

        val scope = first as IScope
        val propagation: PropagationState = scope.D()
        val replayId: SentryId = scope.C()
        val key = "sentry-trace_id"
        val value = propagation.traceId.toString()
        val removeNewLines = false
        baggage.set(key, value, false)

        val options = second as SentryOptions
        val publicKey = options.retrieveParsedDsn().publicKey
        baggage.set("sentry-public_key", publicKey, removeNewLines)

        val release = options.getRelease()
        baggage.set("sentry-release", release, removeNewLines)

        val environment = options.getEnvironment()
        baggage.set("sentry-environment", environment, removeNewLines)

        if (SentryId.EMPTY_ID != replayId) {
            val replayKey = "sentry-replay_id"
            val replayValue = replayId.toString()
            baggage.set(replayKey, replayValue, removeNewLines)
        }

        val transactionValue = null
        val transactionKey = "sentry-transaction"
        baggage.set(transactionKey, transactionValue, removeNewLines)

        val sampleRateKey = "sentry-sample_rate"
        val sampleRateValue = null
        baggage.set(sampleRateKey, sampleRateValue, removeNewLines)

        val sampledKey = "sentry-sampled"
        val sampledValue = null
        baggage.set(sampledKey, sampledValue, removeNewLines)

        baggage.mutable = removeNewLines
    }

    /**
     * Kind 14 routes `attach` to its second branch, which casts the executor and block captured
     * here.
     */
    constructor(executor: ExecutorService, block: () -> Any?) : this(14, executor, block)

    /**
     * Kind 2 resolves one string for the captured platform attribute and returns it paired with
     * the captured name. Every other kind runs the spec's factory inside a trace section named by
     * `first`. The section is ended in `finally`, so it closes even when the factory throws.
     */
    override fun create(container: ComponentLookup): Any? {
        when (kind) {
            2 -> {
                val context: Context = container.get(Context::class.java) as Context
                val value: String
                when ((second as PlatformAttribute).kind) {
                    4 -> {
                        // A missing application info gives an empty string instead of failing.
                        val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
                        value = if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    5 -> {
                        // `ApplicationInfo.minSdkVersion` exists only from API 24, so older
                        // devices report an empty string.
                        val supportsMinSdk = if (Build.VERSION.SDK_INT >= 24) true else false
                        val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
                        value = if (applicationInfo != null && supportsMinSdk) applicationInfo.minSdkVersion.toString() else ""
                    }
                    6 -> {
                        // Device-type checks run in a fixed order: television, watch, automotive
                        // (API 23 and above), then embedded (API 26 and above). The first feature
                        // found wins, and no match gives an empty string.
                        val sdk = Build.VERSION.SDK_INT
                        value = if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else {
                            var flag: Boolean = sdk >= 23 && context.packageManager.hasSystemFeature("android.hardware.type.automotive")
                            if (flag) {
                                "auto"
                            } else {
                                flag = sdk >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                                if (flag) "embedded" else ""
                            }
                        }
                    }
                    else -> {
                        // A null installer package name gives an empty string. Any non-null name
                        // is passed through `FirebaseCommonRegistrar.safeValue` first.
                        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
                        value = if (installerPackageName != null) FirebaseCommonRegistrar.safeValue(installerPackageName) else ""
                    }
                }
                return VersionInfo(first as String, value)
            }
            else -> {
                val sectionName = first as String
                val spec = second as ComponentSpec
                try {
                    Trace.beginSection(sectionName)
                    return spec.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }
}
