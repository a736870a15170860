/*
 * Runs the owner's block in the given scope and sends the response to the callback on the main
 * dispatcher. Before that, it adds the scope's Job, when there is one, to `owner.jobs`.
 */
package app.coroutine.calls

import dispatch.Dispatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class InitialCallContinuation(
    private val owner: SavedMediaViewHolder,
    private val callback: Callback,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val job = scope.coroutineContext[Job]
        // A scope without a Job is not recorded, but the block still runs.
        if (job != null) {
            owner.jobs += job
        }
        val response = owner.block(scope)
        withContext(Dispatch.main) { callback.forwardResult(response) }
    }
}
