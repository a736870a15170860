/*
 * ForwardingEmitter tags each upstream value with the index held in admin. Selector 0 wraps an
 * AccessHint in a GenerationHint for the collector in member, and any other selector sends an
 * IndexedValue into the channel in member.
 */
package app.chat.flow2

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class ForwardingEmitter(
    val admin: Int, val flatMapLatestB: Int, val member: Any?
) :
    FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (flatMapLatestB) {
            0 -> (this.member as FlowCollector<Any?>).emit(
                GenerationHint(
                    this.admin, value as AccessHint
                )
            )


            else -> {
                (this.member as SendChannel<Any?>).send(
                    IndexedValue(
                        this.admin, value
                    )
                )
                // Yielding after each send lets other coroutines run between values.
                yield()
            }
        }
    }
}
