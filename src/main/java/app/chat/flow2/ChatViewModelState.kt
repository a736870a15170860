package app.chat.flow2

import kotlinx.coroutines.flow.FlowCollector

class ChatViewModelState : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Emits a single Boolean and then completes.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // emits whether the initial refresh should be launched
        val launch: LaunchState? = null
        collector.emit(launch == LaunchState.LAUNCH_INITIAL_REFRESH)
    }
}
