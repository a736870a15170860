package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the calls use: results are delivered on [main], blocking work runs on [io].
 */
object Dispatch {
    /**
     * A getter, so each read sees Dispatchers.Main as it is then, e.g. after Dispatchers.setMain.
     */
    val main: CoroutineDispatcher
        get() = Dispatchers.Main

    val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
