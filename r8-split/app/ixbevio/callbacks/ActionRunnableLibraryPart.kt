/*
 * Runs one small action picked by code, with target cast to the single object that action works
 * on. Most branches read or update fields of that object, often under its own lock or flags, so
 * repeated runs settle to a no-op. Code 6 recreates an activity and, below API 28, first tries a
 * reflective relaunch path before falling back to recreate. Code 23 runs target inside
 * runSynchronized, holding Event.lock. Any code without its own branch reaches the final else and
 * calls o() on target.
 */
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

// Split off app.ixbevio.callbacks.ActionRunnable (an R8 merge of many small runnables).
// Left out of the build: these codes are library code the served libraries hold (media3
// audio, codec and analytics internals, spherical surface, androidx.core ActivityRecreator,
// datatransport WorkInitializer, SwipeRefreshLayout, SideSheetBehavior settling, LiveData
// publishing, TextInputLayout end-icon delegates, ProcessLifecycleOwner dispatch, fully-drawn
// reporter, time picker) or need classes nothing declares and no caller uses (code 9
// PendingJob, 11 app.ui.ColorPickerDialog, 23 app.ixbevio.components.Event, 24 Ticker).
// Codes 5, 7, 10, 14, 15 and 22 are app code and stay in ActionRunnable.
class ActionRunnableLibraryPart constructor(
	val code: Int,
	val target: Any?
) : Runnable {
	/*
	 * Executes the given task in a synchronized block.
	 */
	private fun runSynchronized() = synchronized(app.ixbevio.components.Event.lock) {
		(target as Runnable).run()
	}
	
	/**
	 * run has no result. target must match the type the chosen branch casts to, or run throws
	 * ClassCastException.
	 */
	override fun run() {
		when(code) {
			// Acts only while the receiver reports itself registered; otherwise the run does
			// nothing.
			0 -> (target as AudioNoisyManager) .let {
				if ((it.receiver as NoisyReceiver).registered)
					(it.listener as ComponentListener).player.updatePlayWhenReady(3, false)
			}
			1 -> (target as PlayerImpl).let {
				// The new session id is stored on the session state before ArgumentTask 24 is
				// posted, so the posted task runs after the field already holds it.
				val audiosession = AudioManagers.getAudioManager(it.context).generateAudioSessionId()
				val k = it.sessionState as SessionState
				k.audioSessionId = audiosession
				(k.handler as HandlerWrapper).post(ArgumentTask(24, k, audiosession))
			}
			2 -> (target as AnalyticsCollector) .let {
				// The event is sent before the listeners are released, so current listeners still
				// receive it.
				it.sendEvent(it.currentEventTime(), 1028, EventCallback(25))
				it.listeners.release()
			}
			3 -> (target as AudioOutput).let {
				// Example: pendingDurationUs of 299999 leaves everything unchanged. At 300000 or
				// more the renderer is marked timed out and the counter restarts from zero.
				if (it.pendingDurationUs >= 300000L) {
					(it.callback.renderer as AudioRenderer).timedOut = true
					it.pendingDurationUs = 0L
				}
			}
			4 -> (target as CodecCallback) .let {
				// Each run uses up one pending flush, under the lock and only before shutdown.
				// Example: 2→1 does nothing, 1→0 runs flushInternal, and 0→-1 records an
				// IllegalStateException.
				synchronized(it.lock) {
					if (!it.shutDown) {
						it.pendingFlushCount --
						when {
							it.pendingFlushCount > 0L -> { }
							it.pendingFlushCount < 0L -> it.setInternalException(IllegalStateException())
							else -> it.flushInternal()
						}
					}
				}
			}
			6 -> (target as Activity).let {
				// Finishing activities are left alone. On API 28 and later a plain recreate is
				// used.
				if (!it.isFinishing) {
					val sdk = Build.VERSION.SDK_INT
					if (sdk >= 28) {
						it.recreate()
					} else {
						// Android 8.0 and 8.1 relaunch through the activity thread instead of recreate()
						val needsRelaunchCall = sdk == 26 || sdk == 27
						val relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod
						// The relaunch path needs at least one performStop variant on every pre-28
						// level, and additionally the relaunch method on 26 and 27. If either is
						// missing, control drops to the plain recreate at the end.
						if ((!needsRelaunchCall || relaunchMethod != null) &&
							(ActivityRecreator.performStopActivity2Params != null || ActivityRecreator.performStopActivity3Params != null)
						) {
							try {
								// Token and main thread are read reflectively. If either is null,
								// control leaves the try and reaches the fallback recreate.
								val token = ActivityRecreator.tokenField.get(it)
								val activityThread = if (token != null) ActivityRecreator.mainThreadField.get(it) else null
								if (token != null && activityThread != null) {
									val application = it.application
									val callbacks = LifecycleCheckCallbacks(it)
									// The callbacks are registered and PairTask 2 is posted before
									// relaunching. The finally block then posts PairTask 3 with
									// the application and callbacks even when the relaunch call
									// throws.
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
										handler.post(PairTask(3, application, callbacks))
									}
									// Returning here keeps the fallback recreate from running
									// after a completed relaunch.
									return
								}
							} catch (_: Throwable) { }
						}
						// Reached when the reflective prerequisites are missing, when token or
						// thread is null, or when anything in the try threw.
						it.recreate()
					}
				}
			}
			8 -> StreamUtils.close(target as ByteArrayInputStream)
			9 -> (target as PendingJob).execute()
			11 -> (target as ColorPickerDialog).select(null)
			12 -> (target as SphericalSurfaceView).let {
				// Listeners clear their video output only while a surface exists. Texture and
				// surface are released and nulled, so a second run finds nothing to release.
				val st = it.surface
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
			16 -> (target as SwipeRefreshLayout).l()
			17 -> (target as SettlingTracker) .let {
				// The posted flag is cleared first so another settle can be posted. While
				// dragHelper.f() returns true, settling continues toward the target; otherwise, in
				// state 2, the target state is applied.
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
				// Pushes the value read at run time, not one captured when the runnable was built.
				it.observer.onChanged(it.currentValue())
			}
			19 -> (target as ClearTextDelegate).animateIcon(true)
			20 -> (target as DropdownDelegate) .let {
				// The end icon's checked state and the dirty flag both follow whether the dropdown
				// popup is currently showing.
				val isPopupShowing = it.autoCompleteTextView.isPopupShowing
				it.setEndIconChecked(isPopupShowing)
				it.dropdownPopupDirty = isPopupShowing
			}
			21 -> (target as TextInputLayout).r_2.requestLayout()
			23 -> runSynchronized()
			24 -> Ticker.tick(target as Ticker)
			25 -> (target as ProcessLifecycleOwner).let {
				val w = it.registry
				// ON_STOP is sent only after ON_PAUSE has been sent. Example: resumedCounter 0 and
				// startedCounter 1 dispatch ON_PAUSE only; if both are 0, ON_PAUSE is followed by
				// ON_STOP.
				if (it.resumedCounter == 0) {
					it.pauseSent = true
					w.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
				}
				if (it.startedCounter == 0 && it.pauseSent) {
					w.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
					it.stopSent = true
				}
			}
			// A null target makes this a no-op.
			26 -> (target as Cancellable?)?.cancel(null)
			27 -> (target as DrawnExecutor).run {
				// The pending runnable runs at most once; clearing it makes later runs no-ops.
				pendingRunnable?.run()
				pendingRunnable = null
			}
			28 -> DrawnReporter.report(target as DrawnReporter)
			else -> (target as e_2).o()
		}
	}
}
