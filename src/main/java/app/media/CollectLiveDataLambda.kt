/*
 * Runs a two-argument suspend lambda that collects the flow built from loadCoroutine into
 * viewModel.mutableState through a FlowCollectorAdapter of kind 0. Each invoke creates a fresh
 * instance and runs its invokeSuspend state machine, where label selects between starting and
 * resuming.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class CollectLiveDataLambda(val viewModel: DataViewModel, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = CollectLiveDataLambda(viewModel, completion as Continuation<Any?>)
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as CollectLiveDataLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val b = viewModel.mutableState
                val flowCollector = FlowCollectorAdapter(0, b)
                val mapper = flow(loadCoroutine)
                // label is set to 1 before collect starts. If collect suspends,
                // COROUTINE_SUSPENDED is passed up, and the later resume of this object takes
                // branch 1, which only rethrows any failure carried in result.
                label = 1
                val outcome = suspend { mapper.collect(flowCollector) }.startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return outcome
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
