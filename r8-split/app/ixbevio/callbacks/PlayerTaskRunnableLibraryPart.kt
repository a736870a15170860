/*
 * Runs one of many small callback actions chosen by the opcode, casting target and payload to the
 * types that branch expects and handing the payload on. The actions are player-state updates,
 * message delivery, media metrics reports, renderer and surface updates, job completion, socket
 * and connection events, and task-completion notices. Three private helpers hold the longer
 * branches and read only target and payload. The runnable keeps no state beyond its three
 * constructor values, so it can be posted once and run on whatever thread receives it.
 */
package app.ixbevio.callbacks

import app.callbacks.DeleteClickListener
import app.callbacks.HeaderAdapter
import app.dispatch.CallbackAdapter
import analytics.MetricsReporter
import analytics.RendererHolder
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Handler
import android.view.Surface
import animation.UserAction
import com.airbnb.lottie.LottieAnimationView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import common.EventRelay
import common.SplashViewImpl
import common.WorkId
import connection.ConnectionEvent
import connection.ConnectionManager
import connectionstate.ConnectionMonitor
import dialog.ActionDialog
import editor.EditorEvent
import errors.SocketError
import events.SocketEvent
import events.SocketEventHandler
import executor.ScopeGuard
import fonts.FontCallback
import app.dispatch2.MultiTypeHandler
import holders.HandlerHolder
import ir.soldevia.hami.activity.SplashScreenActivity
import list.BaseViewHolder
import media.Timeline
import media.VideoSize
import messages.IncomingMessage
import messaging.MessageHandler
import navigation.BackDispatcher
import navigation.ComponentHost
import renderer.AudioRenderer
import renderer.RelayTask
import renderer.RendererEvent
import results.Done
import source.PeriodId
import source.SourceEventHandler
import splash.SplashExitListener
import splash.SplashScreenView
import state.StateHolder
import tasks.TaskResult
import tasks.TaskRunner
import util.Build2
import util.Diagnostics
import util.SpanConsumer
import video.SurfaceTextureHolder
import websocket.SocketClient
import work.ExecutionListener
import work.TaskId
import work.TaskProcessor
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
// Split off app.ixbevio.callbacks.PlayerTaskRunnable (an R8 merge of many small runnables).
// Left out of the build: these opcodes are library code the served libraries hold (media3
// ExoPlayer internals, MediaMetricsListener session reports, audio renderer relay, spherical
// surface, datatransport JobInfoSchedulerService, font callbacks, Stream socket events,
// WorkManager Processor and SerialExecutor, ComponentActivity's back invoker, and the
// androidx.core SplashScreen exit layout listener, opcode 21). Opcodes 9 and 12 are app code
// and stay in PlayerTaskRunnable.
class PlayerTaskRunnableLibraryPart(
    val opcode: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    /**
     * Each branch relies on its opcode matching the runtime types of target and payload, and a
     * mismatch throws ClassCastException. Any opcode not listed, including 9 and 12, reaches the
     * else branch.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val controller = target as Controller
                val update = payload as StoryErrorLog
                // Playback-info updates apply only once every pending acknowledgement is counted.
                // For example, with pendingAcks at 3, an update with ackCount 2 leaves 1 and only
                // records discontinuity data; a later update with ackCount 1 reaches 0 and is
                // applied.
                controller.pendingAcks -= update.ackCount
                val remaining = controller.pendingAcks
                // The discontinuity reason and flag persist across batched updates until the reset
                // below, so a discontinuity from an earlier, unapplied update is still reported.
                if (update.hasDiscontinuity) {
                    controller.discontinuityReason = update.discontinuityReason
                    controller.hasPendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val timeline = (update.info as ChatViewModel).timeline
                    // A change from a non-empty to an empty timeline resets the masking index to
                    // -1 and the masking position to 0.
                    if (!controller.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.maskingIndex = -1
                        controller.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // The timeline must have exactly one child timeline per holder. Each
                        // holder then takes the child at its own index, so holder 0 gets
                        // timelines[0].
                        val timelines = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        Diagnostics.checkState(timelines.size == controller.holders.size)
                        var index = 0
                        while (index < timelines.size) {
                            (controller.holders.get(index) as StoryRetryHandler).timeline = timelines.get(index) as Timeline
                            index += 1
                        }
                    }
                    var positionChanged = true
                    // -9223372036854775807L marks an unset position.
                    var positionUs = -9223372036854775807L
                    if (controller.hasPendingDiscontinuity) {
                        val info = update.info as ChatViewModel
                        // A pending discontinuity that lands on the same period and start position
                        // as the current playback info is not reported as a position change.
                        if (info.periodId == controller.playbackInfo.periodId && info.positionUs == controller.playbackInfo.startPositionUs) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            // For a non-ad period in a non-empty timeline, the reported position
                            // adds the period's offset. getPeriod fills the controller's reused
                            // period object, which is then read; for example, 2,000,000 plus an
                            // offset of 500,000 gives 2,500,000. Ad periods and empty timelines
                            // use the raw position.
                            if (!timeline.isEmpty() && !info.periodId.isAd()) {
                                val period = controller.period
                                timeline.getPeriod(info.periodId.uid, period)
                                positionUs = info.positionUs + period.positionUs
                            } else {
                                positionUs = info.positionUs
                            }
                        }
                    } else {
                        // Without a pending discontinuity, no position change is reported and the
                        // position stays unset.
                        positionUs = -9223372036854775807L
                        positionChanged = false
                    }
                    // Cleared before the update is applied, so the next batch starts with no
                    // discontinuity.
                    controller.hasPendingDiscontinuity = false
                    controller.updatePlaybackInfo(update.info as ChatViewModel, 1, positionChanged, controller.discontinuityReason, positionUs, -1, false)
                }
            }
            1 -> {
                val message = payload as QueuedMessage
                try {
                    synchronized(message) { }
                    try {
                        // The finally block marks the message processed even when the target
                        // throws.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markProcessed(true)
                    }
                } catch (e: PlayerException) {
                    Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            // Opcodes 2 to 6 each forward one kind of platform media metrics event to the
            // reporter's session, one opcode per event type.
            2 -> {
                (target as MetricsReporter).session.reportTrackChangeEvent(
                    payload as TrackChangeEvent
                )
            }
            3 -> {
                (target as MetricsReporter).session.reportNetworkEvent(
                    payload as NetworkEvent
                )
            }
            4 -> {
                (target as MetricsReporter).session.reportPlaybackErrorEvent(
                    payload as PlaybackErrorEvent
                )
            }
            5 -> {
                (target as MetricsReporter).session.reportPlaybackMetrics(
                    payload as PlaybackMetrics
                )
            }
            6 -> {
                (target as MetricsReporter).session.reportPlaybackStateEvent(
                    payload as PlaybackStateEvent
                )
            }
            7 -> reportStateChange()
            8 -> {
                // The event is posted to the relay's handler as a RelayTask. When the handler is
                // null, the event is dropped.
                val event = payload as RendererEvent
                val relay = ((target as RendererHolder).renderer as AudioRenderer).eventRelay
                (relay.handler as Handler?)?.post(RelayTask(relay, event, 9))
            }
            10 -> {
                (target as SpanConsumer<Any?>).accept(
                    payload
                )
            }
            11 -> {
                (target as SourceEventHandler).handle(payload as EditorEvent)
            }
            13 -> {
                val command = target as Runnable
                val guard = payload as ScopeGuard
                try {
                    // scheduleNext runs in finally, so the guard moves on to its next task even if
                    // this command throws.
                    command.run()
                } finally {
                    guard.scheduleNext()
                }
            }
            14 -> {
                (target as FontCallback).onLoaded(payload as Typeface)
            }
            15 -> {
                ((target as MultiTypeHandler).delegate as StateHolder).value.javaClass
            }
            // The relay's q field must hold a ComponentListener, whose player is updated.
            16 -> {
                val relay = target as io.sentry.internal.debugmeta.c_2
                val sdkInt = Build2.SDK_INT
                val player = (relay.q as ComponentListener).player
                val size = payload as VideoSize
                // The size is stored on the player before the event goes out, so listeners that
                // read the player see the new size.
                player.videoSize = size
                player.listeners.sendEvent(25, VideoSizeEvent(size))
            }
            17 -> reportTrackChange()
            18 -> {
                val holder = target as SurfaceTextureHolder
                val oldTexture = holder.texture
                val oldSurface = holder.surface
                val texture = payload as SurfaceTexture
                // A new Surface wraps the incoming texture. Every listener's player switches to it
                // before the old texture and surface are released, so no listener's player is left
                // on a released surface. On the first call the old values are null and nothing is
                // released.
                val surface = Surface(texture)
                holder.texture = texture
                holder.surface = surface
                // Iterating a CopyOnWriteArrayList uses a snapshot, so listeners added or removed
                // meanwhile do not disturb this loop.
                for (listener in holder.listeners as CopyOnWriteArrayList<ComponentListener>) {
                    listener.player.setVideoSurface(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            19 -> {
                // Passing false to jobFinished tells the platform job scheduler not to reschedule
                // the job.
                val jobId = JobInfoSchedulerService.o
                (target as JobInfoSchedulerService).jobFinished(
                    payload as JobParameters,
                    false
                )
            }
            20 -> {
                (target as MessageHandler).handle(payload as IncomingMessage)
            }
            21 -> {
                val view = target as SplashScreenView
                val listener = payload as SplashExitListener
                (view.impl as SplashViewImpl).primaryView().bringToFront()
                listener.onExit(view)
            }
            22 -> {
                (target as ConnectionManager).dispatch(payload as ConnectionEvent)
            }
            23 -> {
                (target as ConnectionMonitor).callback.onError((payload as SocketError).message)
            }
            24 -> {
                (target as SocketEventHandler).handle(payload as SocketEvent)
            }
            25 -> {
                (target as SocketClient).reportError(
                    "An exception was thrown by the websocket", null,
                    payload as Exception
                )
            }
            26 -> {
                (target as TaskRunner).complete(payload as TaskResult, Done.INSTANCE)
            }
            27 -> {
                ComponentHost.`_access$addObserverForBackInvoker`(target as androidx.fragment.app.O_2, payload as BackDispatcher)
            }
            28 -> notifyListeners()
            else -> {
                ((target as HandlerHolder).handler as MultiTypeHandler).schedule(payload as TaskId, 3)
            }
        }
    }

    /**
     * Builds the event time for the period the queue is currently reading, then sends event 1013
     * to the player's event collector.
     */
    private fun reportStateChange() {
        val listener = target as EventRelay
        val state = payload as SyncState
        synchronized(state) { }
        // Requires the relay's listener to be a ComponentListener; other types throw here.
        val owner = listener.listener as ComponentListener
        val sdkInt = Build2.SDK_INT
        val player = owner.player
        player.eventCollector.let {
            val eventTime = it.eventTimeFor(it.queue.readingPeriodId as PeriodId)
            it.sendEvent(eventTime, 1013, CallbackAdapter(2))
        }
    }

    /**
     * Works like reportStateChange but reads the listener from q and sends event 1020. The
     * dispatcher it sends carries both the computed event time and the payload state.
     */
    private fun reportTrackChange() {
        val listener = target as io.sentry.internal.debugmeta.c_2
        val state = payload as SyncState
        synchronized(state) { }
        val owner = listener.q as ComponentListener
        val sdkInt = Build2.SDK_INT
        val player = owner.player
        player.eventCollector.let {
            val eventTime = it.eventTimeFor(it.queue.readingPeriodId as PeriodId)
            it.sendEvent(eventTime, 1020, CallbackDispatcher(eventTime, state, 7))
        }
    }

    /**
     * Tells every registered execution listener that the work ID ran, passing false as the second
     * argument.
     */
    private fun notifyListeners() {
        val caller = target as TaskProcessor
        val event = payload as WorkId
        // Listeners are iterated while holding the processor's lock, so code that changes the list
        // under the same lock cannot alter it during the loop.
        synchronized(caller.lock) {
            val iterator = (caller.listeners as ArrayList<ExecutionListener>).iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                next.onExecuted(event, false)
            }
        }
    }

}
