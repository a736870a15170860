/*
 * Builds the wrapped call lazily through `start` each time it is awaited, stores it in `pending`,
 * and returns that call's response. `end` runs after the response only if `result` held a non-null
 * value, which is cleared first. `enqueue` runs the same path in a child coroutine and posts the
 * response to the callback on the main dispatcher.
 */
package app.coroutine.calls

import dispatch.Dispatch
import holder.CallbackHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import io.getstream.result.Error
import io.getstream.result.Result
import state.StateRef

internal class DeferredCallAdapter(
    scope: CoroutineScope,
    private val start: () -> Call,
    private val end: () -> Unit,
) : Call {
    /**
     * The child Job has the given scope's job as its parent, so cancelling that scope also stops
     * coroutines launched here.
     */
    private val scope = scope + Job(scope.coroutineContext.job)
    internal val result = CallbackHolder<Result<Any>?>(null)
    internal val pending = StateRef<Call?>(null)

    override suspend fun await(): Result<Any> = await<Result<Any>> {
        val call = start()
        pending.value = call
        val response = call.await()
        // `result` is read and reset before `end` runs, so a later await triggers `end` only if
        // something sets the value again.
        val cleared = result.value
        result.value = null
        if (cleared != null) end()
        response
    }

    override fun enqueue(callback: Callback) {
        scope.launch {
            // The comparison uses equals, so a failure equal to the cancel error is dropped and
            // the callback is never invoked for it.
            val response = await().takeIf {
                it != Result.Failure(Error.GenericError("The call was canceled before complete its execution."))
            }
            if (response != null) {
                withContext(Dispatch.main) { callback.forwardResult(response) }
            }
        }
    }

    override fun enqueue() {
        enqueue(Callback { })
    }
}
