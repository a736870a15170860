package app.chat.flow2

import app.flow.SomeFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] through a [CollectorHolder] that forwards each value to [mediator].
 */
class CollectPagesCoroutine(
    private val flow: Flow<Any?>,
    private val mediator: SampleRates
) {

    suspend fun invoke(scope: CoroutineScope): Any? {
        val blocker = SomeFlow(1, mediator)
        val userLambda = kotlin.jvm.internal.C_2()
        val collector = CollectorHolder(blocker, userLambda)
        // Suspends until the flow completes, so Unit is returned only after every value has
        // reached the mediator.
        flow.collect(collector)
        return Unit
    }
}
