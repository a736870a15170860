/*
 * Wraps a call in one of three modes chosen by the constructor. Kind 0 checks a cancel flag, then
 * on success builds and runs a second call from the response value. Kind 1 maps the delegate's
 * result with a plain function. Kind 2 passes the result through MapAwaitAll inside its own child
 * scope. `transform` and `guard` are stored untyped and cast according to `kind` in every method.
 */
package app.coroutine.calls

import dispatch.Dispatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import transforms.MapAwaitAll
import io.getstream.result.Error
import io.getstream.result.Result
import java.util.concurrent.atomic.AtomicBoolean
import transforms.ResponseTransform

internal class GuardedCall : Call {
    constructor(delegate: Call, transform: ResponseTransform) {
        this.kind = 0
        this.delegate = delegate
        this.transform = transform
        this.guard = AtomicBoolean(false)
    }

    constructor(call: Call, transform: (Result<Any>) -> Result<Any>) {
        this.kind = 1
        this.delegate = call
        this.transform = transform
        this.guard = AtomicBoolean(false)
    }

    constructor(originalCall: Call, scope: CoroutineScope, transform: MapAwaitAll) {
        this.kind = 2
        this.delegate = originalCall
        this.transform = transform
        // Kind 2 has no cancel flag; cancellation comes from this child scope's Job, which is tied
        // to the CoroutineScope's job.
        this.guard = scope + Job(scope.coroutineContext.job)
    }

    // Selects which of the constructors built this call
    private val kind: Int

    private val delegate: Call

    // An AtomicBoolean for kinds 0 and 1, the call's own coroutine scope for kind 2
    private val guard: Any

    /**
     * Holds whichever of the three function types the chosen constructor received.
     */
    private val transform: Function1<*, *>

    override suspend fun await(): Result<Any> {
        when (kind) {
            0 -> {
                val flag = guard as AtomicBoolean
                // If the flag is true when the delegate returns, even a success is replaced by the
                // canceled failure.
                val response = delegate.await().takeIf { !flag.get() }
                    ?: return Result.Failure(Error.GenericError("The call was canceled before complete its execution."))
                // A success feeds its value to the transform to obtain a next Call, and the flag
                // is checked again before awaiting that call. A failure is returned without
                // calling the transform.
                return when (response) {
                    is Result.Success -> ((transform as ResponseTransform)(response.value) as Call)
                        .takeIf { !flag.get() }
                        ?.await()
                        ?: Result.Failure(Error.GenericError("The call was canceled before complete its execution."))
                    is Result.Failure -> response
                }
            }
            // Both the delegate's await and the transform run on the io dispatcher.
            1 -> return withContext(Dispatch.io) {
                (transform as (Result<Any>) -> Result<Any>)(delegate.await())
            }
            else -> return await<Result<Any>> {
                (transform as MapAwaitAll)(delegate.await())
            }
        }
    }

    override fun enqueue(callback: Callback) {
        when (kind) {
            // If the flag is set when the delegate responds, the callback is never called. On
            // success, the next call is enqueued with the same callback, so the callback receives
            // only the final result.
            0 -> delegate.enqueue(Callback { response ->
                if ((guard as AtomicBoolean).get()) return@Callback
                when (response) {
                    is Result.Success -> ((transform as ResponseTransform)(response.value) as Call).enqueue(callback)
                    is Result.Failure -> callback.forwardResult(response)
                }
            })
            // The mapping runs on whichever thread the delegate delivers its response.
            1 -> delegate.enqueue(Callback { response ->
                callback.forwardResult((transform as (Result<Any>) -> Result<Any>)(response))
            })
            else -> (guard as CoroutineScope).launch {
                val response = await()
                withContext(Dispatch.main) { callback.forwardResult(response) }
            }
        }
    }

    override fun enqueue() {
        enqueue(Callback { })
    }
}
