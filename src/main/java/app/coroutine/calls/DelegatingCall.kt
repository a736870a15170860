/*
 * Wraps another call and runs a suspend function alongside it. Kind 0 hands the delegate's
 * response to the function after the call, and kind 1 runs the function before the call starts.
 * `function` is stored as Any and cast back according to `kind` in both await and enqueue. Each
 * constructor pairs one kind with the matching function type, so the casts line up.
 */
package app.coroutine.calls

import dispatch.Dispatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import io.getstream.result.Result

internal class DelegatingCall : Call {
    constructor(
        originalCall: Call,
        scope: CoroutineScope,
        function: suspend (Result<Any>) -> Unit,
    ) {
        this.kind = 0
        this.delegate = originalCall
        this.function = function
        // Launches go into a child Job of the given scope's job, so cancelling that scope cancels
        // them.
        this.scope = scope + Job(scope.coroutineContext.job)
    }

    constructor(
        originalCall: Call,
        scope: CoroutineScope,
        function: suspend () -> Unit,
    ) {
        this.kind = 1
        this.delegate = originalCall
        this.function = function
        this.scope = scope + Job(scope.coroutineContext.job)
    }

    // 0: function receives the response after the call; 1: function runs before the call
    private val kind: Int

    internal val delegate: Call

    internal val function: Any

    private val scope: CoroutineScope

    override suspend fun await(): Result<Any> = when (kind) {
        0 -> await<Result<Any>> {
            val response = delegate.await()
            (function as suspend (Result<Any>) -> Unit)(response)
            response
        }
        else -> await<Result<Any>> {
            (function as suspend () -> Unit)()
            delegate.await()
        }
    }

    override fun enqueue(callback: Callback) {
        when (kind) {
            // For kind 0, enqueue forwards the response to the callback on main before the
            // function runs. `await` runs the function before returning, which is the opposite
            // order.
            0 -> scope.launch {
                val response = delegate.await()
                withContext(Dispatch.main) { callback.forwardResult(response) }
                (function as suspend (Result<Any>) -> Unit)(response)
            }
            else -> scope.launch {
                (function as suspend () -> Unit)()
                // For kind 1, the function runs in this class's coroutine, and then the delegate's
                // own enqueue delivers the result. There is no switch to main here, so the
                // callback thread depends on the delegate.
                delegate.enqueue(Callback { response -> callback.forwardResult(response) })
            }
        }
    }

    override fun enqueue() {
        enqueue(Callback { })
    }
}
