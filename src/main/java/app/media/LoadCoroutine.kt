package app.media

import kotlinx.coroutines.flow.FlowCollector

// Emits the shared state into the collecting flow.
val loadCoroutine: suspend FlowCollector<Any?>.() -> Unit = {
    emit(SharedState.sharedValue)
}
