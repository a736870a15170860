package Pc

import app.ui.collectLatest
import kotlin.coroutines.Continuation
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

    /** Collects [flow] with [action], a compiled suspend lambda; a newer value cancels an unfinished action. */
    suspend fun <T> collectLatest(flow: Flow<T>, action: Function2<T, Continuation<Unit>, Any?>) {
        flow.collectLatest(action)
    }
}
