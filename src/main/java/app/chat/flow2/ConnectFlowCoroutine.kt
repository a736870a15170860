package app.chat.flow2

import app.collect.SendingCollector

/**
 * Builds the flow chain over the collector's state flow and sends every result into the scope.
 */
class ConnectFlowCoroutine(
    private val differ: DifferCollector
) {
    suspend fun invoke(scope: EmitScope): Any? {
        val source = differ.state.flow
        val mapped = SourceFlow(SourceStep(2), source)
        val transformed = TransformedFlow(mapped, PresenterStep(differ))
        val wrapped = WrappedFlow(transformed)
        val chained = FlowOps.chain(WrappedFlow(4, wrapped), PresenterStep(2, differ))
        // Suspends until the chained flow completes, sending each result into the scope through
        // SendingCollector.
        chained.collect(SendingCollector(1, scope))
        return Unit
    }
}
