/*
 * Runs one of many unrelated deferred tasks chosen by an integer code. Each code reads target,
 * payload and callback as different types. Several branches complete a future-like object. Codes 8
 * and 9 skip the work when a shared AtomicBoolean is set. Code 10 checks worker state under the
 * Processor lock. A code with no branch falls through to the intent-handling branch, so every code
 * runs something.
 */
package app.ixbevio.callbacks

import analytics.AnalyticsCollector
import analytics.QueueTracker
import android.content.Intent
import android.os.Handler
import android.util.Pair
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.F0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.p_2
import androidx.work.impl.WorkDatabase
import backends.TransportBackend
import calls.Callback
import calls.CallbackCall
import calls.Response
import cancel.WorkCanceller
import cct.CctBackend
import collect.ImmutableList
import collect.ImmutableListBuilder
import common.Holder
import completion.CompletionSource
import critical.ScheduleTask
import emoji.FontLoader
import errors.ErrorReporter
import futures.Completer
import futures.FutureWrapper
import graphics.Transactions
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpanContext
import io.sentry.SpanId
import io.sentry.c1_2
import io.sentry.cache.f_2
import io.sentry.android.replay.s_2
import io.sentry.protocol.SentryId
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import listeners.SyncCallback
import messaging.IntentHandlerService
import metadata.FontMetadataLoader
import metadata.LoaderCallback
import metadata.MetadataLoader
import model.WorkSpecDaoImpl
import persistence.EventStore
import query.RoomQuery
import render.RenderTask
import scheduler.EventScheduler
import source.MediaLoadData
import source.MediaPeriodId
import specs.WorkSpecs
import support.SurfaceCompat
import support.Task
import surface.SurfaceSync
import sync.SyncGroups
import timeline.Period
import transport.EventInternal
import transport.TransportContext
import util.Assertions
import work.ExecutionListener
import work.Processor
import work.StartStopToken
import work.WorkManagerImpl
import work.WorkerWrapper
import workapi.RuntimeExtras
import workapi.WorkLogger

/**
 * The meaning and type of target, payload and callback depend entirely on code. A mismatch fails
 * with ClassCastException inside run().
 */
class DispatchRunnable(
	val target: Any?,
	val payload: Any?,
	val callback: Any?,
	val code: Int
) : Runnable {

	// The third argument is not kept.
	constructor(target: Any?, payload: Any?, extra: Any?, callback: Any?, code: Int) : this(target, payload, callback, code)

	/**
	 * Fixes code 9, so the lambda's result completes the Completer unless the flag is already set.
	 */
	constructor(target: AtomicBoolean, payload: Completer, action: () -> Any?) : this(target, payload, action, 9)

	//Preloads the emojis information on a ThreadPoolExecutor asynchronously.
	private fun loadEmojiFont() {
		val emoji = target as FontLoader
		val future = payload as com.bumptech.glide.d_2
		val executor = callback as ThreadPoolExecutor
		
        // On any failure below, the future is failed and the executor is shut down, so no pool
        // threads linger.
        try {
        	val f = com.bumptech.glide.c_2.f(emoji.context)
        	             ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
        	
        	// Set the `ThreadPoolExecutor` as the `Executor` instance
	        // to perform the set up.
			with(f.metadataLoader as FontMetadataLoader) {
				// The executor is assigned while holding the loader's lock, so the load below uses
				// this executor.
				synchronized(lock) {
					this.executor = executor
				}
			}
        	
	        // This task is performed on the executor set up above.
	        (f.metadataLoader as MetadataLoader)
		        .load(LoaderCallback(future, executor))
        	
        } catch(t: Throwable) {
        	future.E(t)
        	executor.shutdown()
        }
    }

	override fun run() {
		when(code) {
			// Replaces the tracked queue with the built list. The playing period becomes element 0
			// and the reading period comes from callback, but only for a non-empty list. The
			// current period is recomputed only when it is still null. Timelines are then
			// refreshed from the player.
			0 -> (target as AnalyticsHolder) .let {
				val charArrayExtra = (payload as ImmutableListBuilder<*>).build()
				val settings = it.collector
				
				val player = settings.player
				
				val profileSettings = settings.queueTracker
				profileSettings.queue = ImmutableList.copyOf(charArrayExtra)
				if (charArrayExtra.isNotEmpty()) {
					val image = charArrayExtra.get(0) as MediaPeriodId
					profileSettings.playingPeriod = image
					
					profileSettings.readingPeriod = callback as MediaPeriodId
				}
				
				if (profileSettings.currentPeriod == null) run {
					profileSettings.currentPeriod = QueueTracker.findCurrentPeriod(player, profileSettings.queue as ImmutableList<*>, profileSettings.playingPeriod as MediaPeriodId?, profileSettings.period as Period)
				}
				profileSettings.updateTimelines(player.getCurrentTimeline())
			}
			1 -> {
				callback as MediaLoadData
				(target as ForwardingListener) .let {
					val settings = it.owner
					val pair = payload as Pair<*, *>
					
					(settings.eventListener as AnalyticsCollector) .onDownstreamFormatChanged(
						pair.first as Int,
						pair.second as MediaPeriodId?,
						callback
					)
				}
			}
			2 -> ((target as Holder) .second as CallbackCall) .let {
				// A canceled call reports failure with IOException("Canceled") even when a
				// response is available.
				if (it.delegate .isCanceled()) {
					(payload as Callback) .onFailure(it, IOException("Canceled"))
				} else {
					(payload as Callback) .onResponse(it, callback as Response)
				}
			}
			3 -> ((target as Holder) .second as CallbackCall) .let {
				(payload as Callback) .onFailure(it, callback as Throwable)
			}
			4 -> (payload as TransportContext) .let {
				val backendName = it.backendName
				val event = callback as EventInternal
				
				val f = target as EventScheduler
				val logger = EventScheduler.LOGGER
				
				// Looks up the backend by the context's name. A missing backend only logs a
				// warning. A present backend decorates the event, and the scheduling runs inside
				// the store's critical section. Any exception is logged, not rethrown.
				try {
					val backend: TransportBackend? = f.backendRegistry.get(backendName)
					if (backend == null) {
						val message = "Transport backend '$backendName' is not registered"
						logger.warning(message)
						IllegalArgumentException(message)
					} else {
						(backend as CctBackend) .decorate(event).also { task ->
							with(f.guard as EventStore) {
								val runnable = ScheduleTask(f, it, task, 2)
								runCriticalSection(runnable)
							}
						}
					}
				} catch(e: Exception) {
					logger.warning("Error scheduling event ${e.message}")
				}
			}
			5 -> (target as ErrorReporter) .let {
				it.report(
					payload as String,
					callback as Exception
				)
			}
			6 -> (target as ViewGroup) .let {
				with(payload as View) {
					(callback as e_2) .let { effectInfo ->
						it.endViewTransition(this)
						effectInfo.c.a.c(effectInfo)
					}
				}
			}
			7 -> (callback as p_2) .let {
				val inFragment = (target as F0_2).c
				val outFragment = (payload as F0_2).c
				
				// When the flag o on callback is set, the outgoing fragment's enter transition
				// callback is read; otherwise the incoming fragment's.
				if (it.o) {
					outFragment.getEnterTransitionCallback()
				} else {
					inFragment.getEnterTransitionCallback()
				}
			}
			8 -> {
				(payload as Completer)
					.run {
						val task = callback as Task
						// The work is skipped entirely when the flag is set, and the Completer is
						// left untouched. Otherwise it completes with null, or with the thrown
						// error.
						if (!(target as AtomicBoolean).get())
							try {
								task.invoke()
								set(null)
							} catch (t: Throwable) {
								setException(t)
							}
					}
			}
			9 -> {
				(payload as Completer)
					.run {
						val action = callback as () -> Any?
						if (!(target as AtomicBoolean).get())
							try {
								set(action.invoke())
							} catch (t: Throwable) {
								setException(t)
							}
					}
			}
			10 -> (target as Processor) .let {
				val future = payload as FutureWrapper
				val wrapper = callback as WorkerWrapper
				// Interruption or an execution failure counts as a request to reschedule (true).
				val needsReconstruction: Boolean = try {
					future.future.get() as Boolean
				} catch (_: InterruptedException) {
					true
				} catch (_: ExecutionException) {
					true
				}
				
				synchronized(it.lock) {
					val jobExecutionInfo = WorkSpecs.generationalId(wrapper.workSpec)
					val uuid = jobExecutionInfo.workSpecId
					
					// Cleanup happens only if this exact wrapper instance is still registered for
					// the id. A newer wrapper under the same id is therefore kept.
					if (it.getWorkerWrapper(uuid) === wrapper) {
						it.cleanUpWorker(uuid)
					}
					WorkLogger
						.get()
						.debug(
							Processor.TAG,
							"${Processor::class.java.simpleName} $uuid executed; reschedule = $needsReconstruction"
						)
					
					(it.outerListeners as ArrayList<*>).forEach {
						(it as ExecutionListener) .onExecuted(jobExecutionInfo, needsReconstruction)
					}
				}
			}
			11 -> ((target as Holder) .first as Processor) .let {
				it.startWork(payload as StartStopToken, callback as RuntimeExtras?)
			}
			12 -> loadEmojiFont()
			13 -> with(target as s_2) {
				val window = payload as Window
				val view = callback as View
				try {
					// z is cleared before the copy request. If the request throws, the failure is
					// logged and B is cleared as well.
					z.set(false)
					PixelCopy.request(
						window,
						w,
						io.sentry.android.core.internal.util.i(1, this, view),
						q.p as Handler
					)
				} catch (t: Throwable) {
					p.logger.log(SentryLevel.WARNING, "Failed to capture replay recording", t)
					B.set(false)
				}
			}
			14 -> {
				val task = target as Runnable
				val options = payload as SentryOptions
				val taskName = callback as String
				// Errors from the task are logged at ERROR with its name and never rethrown.
				try {
					task.run()
				} catch (t: Throwable) {
					options.logger.log(
						SentryLevel.ERROR,
						"Failed to execute task "
							.plus(taskName),
						t
					)
				}
			}
			15 -> (target as f_2) .let {
				with(payload as SpanContext?) {
					// With no span context supplied, one is built from the span's trace and span
					// ids with operation "default". The result is passed to c under "trace.json",
					// the same as a supplied context.
					if (this == null) {
						val span = callback as c1_2
						val sp = span.r
					
						it.c(
							SpanContext(
								sp.traceId as SentryId,
								sp.spanId as SpanId,
								"default",
								null
							).apply {
								w = "auto"
							},
							"trace.json"
						)
					} else it.c(this, "trace.json")
				}
			}
			16 -> (target as WorkDatabase) .let { db ->
				db.u().run {
					val dao = this as WorkSpecDaoImpl
					
					// A child span is created only when Sentry has an active span; otherwise span
					// stays null.
					val span = Sentry.getSpan()
					    ?.startChild(
					    	"db.sql.room",
					    	"androidx.work.impl.model.WorkSpecDao"
					    )
					
					val statement = RoomQuery.acquire(
						1,
						"SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
					)
					// The single placeholder is bound to payload, the work name.
					statement.bindString(1, payload as String)
					
					val database = dao.database
					database.b()
					val query = database.m(statement)
					
					// The cursor close, span finish and statement release in finally run even if
					// reading rows throws.
					val elems = try {
						ArrayList<String>(
							query.count
						).also {
							while (query.moveToNext())
								it
									.add(query.getString(0))
						}
					} finally {
						query.close()
						span?.finish()
						statement.release()
					}
					
					elems
				}
			}.forEach { WorkCanceller.cancel(callback as WorkManagerImpl, it) }
			17 ->
				with(target as SurfaceSync) {
					(payload as SurfaceView).rootSurfaceControl?.let { root ->
						val group = SyncGroups.create()
						syncGroup = group
						// The new group is stored before adding. checkState throws if the add
						// returns false.
						Assertions.checkState(group.add(root, SyncCallback(5)))
						
						(callback as RenderTask)
							.run()
						// The transaction is applied on the next draw, after the render task has
						// run.
						SurfaceCompat.applyTransactionOnDraw(root, Transactions.create())
					}
				}
			else -> (target as IntentHandlerService).let {
				val intent = payload as Intent
				val completion = callback as CompletionSource
				// setResult(null) runs in finally, so the completion is set even when handling the
				// intent throws.
				try {
					it.handleIntent(intent)
				} finally {
					completion.setResult(null)
				}
			}
		}
	}
}
