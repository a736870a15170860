package app.coroutine.calls

import dispatch.Dispatch
import holder.CallbackHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import responses.CallException
import responses.Failure
import responses.Response
import state.StateRef

internal class DeferredCallAdapter(
    scope: CoroutineScope,
    private val start: () -> Call,
    private val end: () -> Unit,
) : Call {
    /**
     * A child Job of the given scope: cancelling the parent cancels these launches, but a failure
     * here does not cancel the parent.
     */
    private val scope = scope + Job(scope.coroutineContext.job)
    internal val result = CallbackHolder<Response?>(null)
    internal val pending = StateRef<Call?>(null)

    override suspend fun await(): Response = await<Response> {
        val call = start()
        pending.value = call
        val response = call.await()
        // Reads and clears the stored result in one step; end() runs only when a value was
        // present, so a repeated await does not call it twice.
        val cleared = result.value
        result.value = null
        if (cleared != null) end()
        response
    }

    override fun enqueue(callback: Callback) {
        scope.launch {
            // A cancellation Failure is dropped, so the callback is never invoked for a canceled
            // call.
            val response = await().takeIf {
                it != Failure(CallException("The call was canceled before complete its execution."))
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
