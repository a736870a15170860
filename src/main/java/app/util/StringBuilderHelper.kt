package app.util

import androidx.lifecycle.MutableLiveData
import app.event.Loading
import app.event.Resource

/**
 * Shared step of the story loaders: marks a state as loading before its request starts.
 */
object StringBuilderHelper {

    /**
     * Sets the state to a fresh [Loading], so observers show progress until the request's result
     * arrives.
     */
    @JvmStatic
    fun check(state: MutableLiveData<Resource>) {
        // setValue must run on the main thread; LiveData throws when it is called from any other.
        state.value = Loading()
    }
}
