package app.glide

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.LifecycleListener

/**
 * Glide's lifecycle for an AndroidX [lifecycle]: start, stop and destroy are passed on to the
 * registered listeners; a listener added later is brought up to the current state at once.
 */
class LifecycleWrapper(private val lifecycle: Lifecycle) : com.bumptech.glide.manager.Lifecycle, DefaultLifecycleObserver {
    private val listeners: MutableSet<LifecycleListener> = HashSet()

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Iterates a copy, so a listener may add or remove listeners during the callback without a
        // ConcurrentModificationException.
        listeners.toList().forEach { it.onStart() }
    }

    override fun onStop(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onStop() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onDestroy() }
        // Stops observing after destroy; the lifecycle has no later events to pass on.
        owner.lifecycle.removeObserver(this)
    }

    override fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
        // A listener added late gets onDestroy at once after destroy, onStart when started or
        // resumed, and onStop in any earlier state.
        when {
            lifecycle.currentState == Lifecycle.State.DESTROYED -> listener.onDestroy()
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> listener.onStart()
            else -> listener.onStop()
        }
    }

    override fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }
}
