package app.chat.state

import app.event.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each result of a StoryViewModel load to the state of that load: code 0 the home page,
 * 1 the shop profile, any other code the product details.
 */
class StoryResultCollector(
    private val owner: StoryViewModel,
    private val code: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a Resource fails this cast.
        val resource = value as Resource
        when (code) {
            0 -> owner.refreshState.value = resource
            // Any code other than 0 and 1 goes to pageCountState.
            1 -> owner.pageLoadState.value = resource
            else -> owner.pageCountState.value = resource
        }
    }
}
