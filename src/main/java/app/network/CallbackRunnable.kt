package app.network

import app.dispatch2.MultiTypeHandler
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Delivers one outcome of an [ExecutorCallbackCall] to its callback on the callback executor:
 * kind 2 a response (a failure instead when the call was cancelled meanwhile), kind 3 the error.
 */
class CallbackRunnable(
    private val handler: MultiTypeHandler,
    private val callback: Callback<*>,
    private val outcome: Any?,
    private val kind: Int,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The callback receives the ExecutorCallbackCall itself, not its delegate.
        val call = handler.second as ExecutorCallbackCall<Any?>
        val target = callback as Callback<Any?>
        if (kind == 2) {
            // Cancellation is checked on the callback executor. A call cancelled after its
            // response arrived still reports a failure.
            if (call.delegate.isCanceled) {
                target.onFailure(call, IOException("Canceled"))
            } else {
                target.onResponse(call as Call<Any?>, outcome as Response<Any?>)
            }
        } else {
            target.onFailure(call, outcome as Throwable)
        }
    }
}
