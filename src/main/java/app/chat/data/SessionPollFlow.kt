/*
 * Runs ConfigStep on the Repository2 session with the given count and fixed 2, emitting the single
 * requestWithErrorMapping result.
 */
package app.chat.data

import kotlinx.coroutines.flow.FlowCollector

internal class SessionPollFlow(
    private val session: Repository2,
    private val count: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(session.requestWithErrorMapping(ConfigStep(session, count, 2)))
    }
}
