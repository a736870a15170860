package app.chat.util

import androidx.lifecycle.MutableLiveData
import app.event.Loading
import app.event.Resource

/**
 * Shared step of the view model loaders: marks a state as loading before its request starts.
 */
object StringBuilderHelper {

    /**
     * Replaces whatever the state held with a fresh [Loading], so observers show progress until
     * the request's result arrives.
     */
    @JvmStatic
    fun reset(state: MutableLiveData<Resource>) {
        // setValue is main-thread-only, so reset must be called on the main thread. Each call
        // posts a new Loading, so observers are notified even when the state was already loading.
        state.value = Loading()
    }
}
