package app.chat.flow2

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State shared by a store and its consumers; [readyFlow] turns true once the store is ready.
 */
class StoreState {
    /**
     * Starts false; a StateFlow gives new collectors only its latest value.
     */
    @JvmField
    val readyFlow = MutableStateFlow(false)
}
