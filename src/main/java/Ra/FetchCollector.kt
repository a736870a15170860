package Ra

import app.chat.data.Repository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * app.chat.data.FetchCollector in the call form with the trailing completion argument (null for a
 * new block): the upload of the messaging token [key] through [repository], as a flow's block.
 */
fun FetchCollector(
    repository: Repository, key: String, completion: Continuation<*>?
): suspend (FlowCollector<Any?>) -> Unit = app.chat.data.FetchCollector(repository, key)
