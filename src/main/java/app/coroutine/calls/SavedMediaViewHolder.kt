package app.coroutine.calls

import dispatch.Dispatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.getstream.result.Result

/**
 * A call whose work is a suspending [block] run in [scope]. Every enqueue launches the block once;
 * the jobs of those launches are kept in [jobs] so that the work can be cancelled while it runs.
 */
internal class SavedMediaViewHolder(
    private val scope: CoroutineScope,
    internal val block: suspend (CoroutineScope) -> Result<Any>,
) : Call {
    /**
     * cancel holds this set's lock, so cancelling and clearing happen as one step.
     */
    internal val jobs: MutableSet<Job> = java.util.Collections.synchronizedSet(HashSet())

    override suspend fun await(): Result<Any> = await<Result<Any>> {
        // Runs in scope's context rather than the caller's; a thrown error becomes a Failure
        // result.
        withContext(scope.coroutineContext) { block(this) }
    }

    override fun enqueue(callback: Callback) {
        scope.launch { InitialCallContinuation(this@SavedMediaViewHolder, callback)(this) }
    }

    override fun enqueue() {
        enqueue(Callback { })
    }

    /** Cancels the work of every enqueue that is still running. */
    fun cancel() {
        synchronized(jobs) {
            jobs.forEach { it.cancel() }
            // Cleared so a later cancel does not touch jobs already cancelled.
            jobs.clear()
        }
    }
}
