package app.chat.state

import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts every loaded picker list to a SelectionViewModel state; slot 7 is its events state.
 */
class ShopCollector(
    private val slot: Int,
    private val owner: SelectionViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (slot) {
            // A value for any other slot is dropped.
            7 -> owner.eventLiveData.value = value
        }
    }
}
