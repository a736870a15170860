package Pc

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/** kotlinx.coroutines' flow operators in the call form that names the flow first. */
object FlowUtils {

    /** Collects [flow] to its end, dropping the values. */
    suspend fun collectAll(flow: Flow<*>) {
        flow.collect()
    }

    /** [flow] with its upstream work running in [context]. */
    fun <T> flowOn(flow: Flow<T>, context: CoroutineContext): Flow<T> = flow.flowOn(context)
}
