/*
 * A suspend block that takes a token task's result and passes it to the worker to save. The
 * coroutine scope it receives is never used.
 */
package push.firebase

import com.google.android.gms.tasks.Task
import ir.soldevia.hami.service.FirebaseTokenWorker
import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
internal class FirebaseTokenWorkerSuspendLambda(
    private val worker: FirebaseTokenWorker,
    private val input: Task<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tokenInput: Task<String> = input
        // Task.result throws if the task has not completed successfully, so this block must only
        // run after the task finishes.
        val token: String = tokenInput.result
        worker.saveToken(token)
    }

}
