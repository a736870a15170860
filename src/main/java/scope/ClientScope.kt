package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine scope of the chat client's background work. A scope made from a [parent] is
 * cancelled together with it; a failing job does not cancel its siblings.
 */
class ClientScope(parent: ClientScope? = null) : CoroutineScope {
    /**
     * A null parent gives a root job. Otherwise the parent's Job becomes this job's parent, so
     * cancelling the parent also cancels this scope.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob(parent?.coroutineContext?.get(Job)) + Dispatchers.IO
}
