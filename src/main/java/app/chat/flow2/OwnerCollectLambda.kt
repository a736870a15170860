/*
 * Collects the owner's shared flow through a state-2 StoreMerge into a filtering
 * IndexingCollector, so the upstream must emit IndexedValue items.
 */
package app.chat.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class OwnerCollectLambda(val owner: StoreMergeOwner) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val maxIndex = Ref.IntRef()
        // MIN_VALUE lets any first index pass.
        maxIndex.element = Int.MIN_VALUE
        val sharedFlow = owner.sharedFlow as Pc.u0_2<*>
        val predicate = SampleRates(2, null)
        val whileFlow = StoreMerge(sharedFlow, predicate, 2)
        val indexingCollector = IndexingCollector(maxIndex, collector)
        whileFlow.collect(indexingCollector)
    }
}
