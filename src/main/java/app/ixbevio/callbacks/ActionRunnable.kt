package app.ixbevio.callbacks

import analytics.AnalyticsCollector
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ColorPickerDialog
import audio.AudioManagers
import audiosink.AudioOutput
import audiosink.AudioRenderer
import calls.PairTask
import codec.CodecCallback
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2
import compat.ActivityRecreator
import compat.LifecycleCheckCallbacks
import core.AppProvider
import coroutines.Cancellable
import databinding.FilterBinding
import dispatch.ArgumentTask
import endicon.ClearTextDelegate
import endicon.DropdownDelegate
import holders.ItemHolder
import ir.soldevia.hami.activity.FilterActivity
import ir.soldevia.hami.view.ExpandableTextView
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList
import jobs.PendingJob
import org.json.JSONException
import org.json.JSONObject
import persistence.EventStore
import publish.ValuePublisher
import reporting.DrawnExecutor
import reporting.DrawnReporter
import scheduling.WorkInitializer
import sections.CriticalTask
import session.SessionState
import sheet.SettlingTracker
import streams.StreamUtils
import ticker.Ticker
import app.misc.ToastHelper
import util.HandlerWrapper
import video.SphericalSurfaceView

/**
 * Runnable whose behaviour is picked by code; target must be the type that code's branch casts it
 * to, or run() throws ClassCastException.
 */
class ActionRunnable constructor(
	val code: Int,
	val target: Any?
) : Runnable {

	/**
	 * Wraps a Kotlin lambda as code 14, which invokes it and discards the result.
	 */
	constructor(action: () -> Any?) : this(14, action)

	/*
	 * Executes the given task in a synchronized block.
	 */
	private fun runSynchronized() = synchronized(app.ixbevio.components.Event.lock) {
		(target as Runnable).run()
	}
	
	override fun run() {
		when(code) {
			0 -> (target as AudioNoisyManager) .let {
				if ((it.receiver as NoisyReceiver).registered)
					(it.listener as ComponentListener).player.updatePlayWhenReady(3, false)
			}
			1 -> (target as PlayerImpl).let {
				val audiosession = AudioManagers.getAudioManager(it.context).generateAudioSessionId()
				val k = it.sessionState as SessionState
				k.audioSessionId = audiosession
				(k.handler as HandlerWrapper).post(ArgumentTask(24, k, audiosession))
			}
			2 -> (target as AnalyticsCollector) .let {
				it.sendEvent(it.currentEventTime(), 1028, EventCallback(25))
				it.listeners.release()
			}
			3 -> (target as AudioOutput).let {
				// 300000 µs is 0.3 s of pending audio; once reached, the renderer is flagged as
				// timed out and the counter is reset.
				if (it.pendingDurationUs >= 300000L) {
					(it.callback.renderer as AudioRenderer).timedOut = true
					it.pendingDurationUs = 0L
				}
			}
			4 -> (target as CodecCallback) .let {
				synchronized(it.lock) {
					if (!it.shutDown) {
						// Each call consumes one pending flush; the flush only runs when the count
						// reaches exactly zero, and a negative count means more completions than
						// requests.
						it.pendingFlushCount --
						when {
							it.pendingFlushCount > 0L -> { }
							it.pendingFlushCount < 0L -> it.setInternalException(IllegalStateException())
							else -> it.flushInternal()
						}
					}
				}
			}
			5 -> (target as FilterActivity) .let {
				(it.getBinding() as FilterBinding).tabs.m(0, 0.0F, true, true, true)
			}
			6 -> (target as Activity).let {
				if (!it.isFinishing) {
					val sdk = Build.VERSION.SDK_INT
					if (sdk >= 28) {
						it.recreate()
					} else {
						// Android 8.0 and 8.1 relaunch through the activity thread instead of recreate()
						val needsRelaunchCall = sdk == 26 || sdk == 27
						val relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod
						// Falls through to plain recreate() unless the reflective stop hooks
						// exist.
						if ((!needsRelaunchCall || relaunchMethod != null) &&
							(ActivityRecreator.performStopActivity2Params != null || ActivityRecreator.performStopActivity3Params != null)
						) {
							try {
								val token = ActivityRecreator.tokenField.get(it)
								// The main thread is only read when the token was found; both must
								// be non-null to take the reflective path.
								val activityThread = if (token != null) ActivityRecreator.mainThreadField.get(it) else null
								if (token != null && activityThread != null) {
									val application = it.application
									val callbacks = LifecycleCheckCallbacks(it)
									// The callbacks are registered before relaunching so they
									// observe the lifecycle of this exact token.
									application.registerActivityLifecycleCallbacks(callbacks)
									val handler = ActivityRecreator.mainHandler
									handler.post(PairTask(2, callbacks, token))
									try {
										if (needsRelaunchCall) {
											relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
										} else {
											it.recreate()
										}
									} finally {
										// Unregistering is posted in finally so the callbacks are
										// removed even if the relaunch throws.
										handler.post(PairTask(3, application, callbacks))
									}
									// Returns so the fallback recreate() below does not run a
									// second time.
									return
								}
							} catch (_: Throwable) { }
						}
						it.recreate()
					}
				}
			}
			7 -> (target as ItemHolder).indicator.visibility = View.INVISIBLE
			8 -> StreamUtils.close(target as ByteArrayInputStream)
			9 -> (target as PendingJob).execute()
			10 -> (target as EditText).let {
				val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
			}
			11 -> (target as ColorPickerDialog).select(null)
			12 -> (target as SphericalSurfaceView).let {
				val st = it.surface
				// Listeners only lose their video output when a surface existed to detach from.
				if (st != null) for (listener in it.surfaceListeners as CopyOnWriteArrayList<ComponentListener>)
					listener.player.setVideoOutput(null)
				it.surfaceTexture?.release()
				st?.release()
				it.surfaceTexture = null
				it.surface = null
			}
			13 -> (target as WorkInitializer).let {
				val idleRunnable = CriticalTask(5, it)
				(it.guard as EventStore).runCriticalSection(idleRunnable)
			}
			14 -> with(target as () -> Any?) {
				invoke()
			}
			15 -> (target as JSONObject).let {
				try {
					// With an "errors" object, the first message of its first key's array is
					// shown; otherwise the top-level "message" is shown. Either key missing throws
					// JSONException, which is ignored so no toast appears.
					val message = if (it.has("errors")) it.getJSONObject("errors").run {
						getJSONArray(keys().next())
							.getString(0)
					} else it.getString("message")
					ToastHelper.makeToast(AppProvider.getApp(), message)
						.show()
				} catch (_: JSONException) { }
			}
			16 -> (target as SwipeRefreshLayout).l()
			17 -> (target as SettlingTracker) .let {
				// Cleared first so the settling runnable can be posted again while settling
				// continues.
				it.settlingPosted = false
				val sideSheet = it.behavior as SideSheetBehavior<*>
				val dragHelper = sideSheet.viewDragHelper
				if (dragHelper != null && dragHelper.f()) {
					it.continueSettlingToState(it.targetState)
				} else if (sideSheet.state == 2) {
					sideSheet.setStateInternal(it.targetState)
				}
			}
			18 -> (target as ValuePublisher).let {
				it.observer.onChanged(it.currentValue())
			}
			19 -> (target as ClearTextDelegate).animateIcon(true)
			20 -> (target as DropdownDelegate) .let {
				val isPopupShowing = it.autoCompleteTextView.isPopupShowing
				it.setEndIconChecked(isPopupShowing)
				it.dropdownPopupDirty = isPopupShowing
			}
			21 -> (target as TextInputLayout).r_2.requestLayout()
			22 -> (target as ExpandableTextView) .let {
				// Requires textView to be set; a null textView throws here.
				it.marginBetweenTextAndBottom = it.height - it.textView!!.height
			}
			23 -> runSynchronized()
			24 -> Ticker.tick(target as Ticker)
			25 -> (target as ProcessLifecycleOwner).let {
				val w = it.registry
				// ON_PAUSE is sent only when no activity is resumed, and ON_STOP only after a
				// pause was sent and none is started, which keeps the events in order.
				if (it.resumedCounter == 0) {
					it.pauseSent = true
					w.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
				}
				if (it.startedCounter == 0 && it.pauseSent) {
					w.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
					it.stopSent = true
				}
			}
			26 -> (target as Cancellable?)?.cancel(null)
			27 -> (target as DrawnExecutor).run {
				pendingRunnable?.run()
				// Cleared after running so the same pending runnable never runs twice.
				pendingRunnable = null
			}
			28 -> DrawnReporter.report(target as DrawnReporter)
			else -> (target as e_2).o()
		}
	}
}
