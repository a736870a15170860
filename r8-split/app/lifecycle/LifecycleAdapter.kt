package app.lifecycle

// Moved whole out of src/main/java (not built): lifecycle observers of androidx libraries that R8 merged
// into one class, served by those libraries themselves: kind 0 viewpager2 FragmentStateAdapter's
// placeFragmentInViewHolder observer, 2 lifecycle's DefaultLifecycleObserverAdapter, 4
// ReflectiveGenericLifecycleObserver (ClassesInfoCache, package-private there), 1 and 3 one-shot library
// observers (a Handler callback removed on ON_DESTROY, a start task run on ON_START). Nothing in the app
// builds it.

import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.ClassesInfoCache
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.DelayedCallback
import startup.StartTask

class LifecycleAdapter(
	val kind: Int,
	val target: Any,
	val payload: Any?,
) : LifecycleEventObserver {

	constructor(holder: PageAdapter, view: PageHolder) : this(0, view, holder)

	/**
	 * Reflection info is looked up in the shared cache first and created only on a miss.
	 */
	constructor(view: LifecycleObserver) : this(
		4,
		view,
		ClassesInfoCache.sInstance.let { cache ->
			cache.mCallbackMap[view.javaClass] ?: cache.createInfo(view.javaClass, null)
		},
	)

	constructor(value: DefaultLifecycleObserver, callback: LifecycleEventObserver?) : this(2, value, callback)

	override fun onStateChanged(source: LifecycleOwner, arg_id: Lifecycle.Event) {
		// kind selects which observer behaviour this instance carries
		when (kind) {
			0 -> {
				val holder = payload as PageAdapter
				val root = target as PageHolder
				// Checked on every event; once state is saved the observer stays registered and
				// retries on a later event.
				if (!holder.manager.isStateSaved()) {
					source.lifecycle.removeObserver(this)
					// The holder is placed only while its view is attached; otherwise the observer
					// is still removed, so no later retry happens.
					if ((root.itemView as FrameLayout).isAttachedToWindow) {
						holder.placeInHolder(root)
					}
				}
			}

			1 -> {
				val handler = target as Handler
				val task = payload as DelayedCallback
				// Pending callbacks are cancelled only on destroy; earlier events leave the task
				// queued.
				if (arg_id == Lifecycle.Event.ON_DESTROY) {
					handler.removeCallbacks(task)
					source.lifecycle.removeObserver(this)
				}
			}

			2 -> {
				val observer = target as DefaultLifecycleObserver
				when (arg_id) {
					Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
					Lifecycle.Event.ON_START -> observer.onStart(source)
					Lifecycle.Event.ON_RESUME -> observer.onResume(source)
					Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
					Lifecycle.Event.ON_STOP -> observer.onStop(source)
					Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
					Lifecycle.Event.ON_ANY -> {
						// ON_ANY is never dispatched as a real event, so receiving it means a
						// caller broke that contract.
						throw IllegalArgumentException("ON_ANY must not been send by anybody")
					}
				}
				(payload as LifecycleEventObserver?)?.onStateChanged(source, arg_id)
			}

			3 -> {
				val block = target as Lifecycle
				val provider = payload as StartTask
				if (arg_id == Lifecycle.Event.ON_START) {
					// Removed before execute so the task runs at most once even if execute
					// re-enters the lifecycle.
					block.removeObserver(this)
					provider.execute()
				}
			}

			else -> {
				val value = target as LifecycleObserver
				val callback = (payload as ClassesInfoCache.CallbackInfo).mEventToHandlers
				val map = callback[arg_id]
				// Handlers for the exact event run first, then ON_ANY handlers with the same event
				// argument.
				ClassesInfoCache.CallbackInfo.invokeMethodsForEvent(map, source, arg_id, value)
				ClassesInfoCache.CallbackInfo.invokeMethodsForEvent(callback[Lifecycle.Event.ON_ANY], source, arg_id, value)
			}
		}
	}
}
