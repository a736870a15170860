/*
 * Collects the media adapter's load-state flow and passes each state to one MediaStateCollector;
 * collectLatest cancels handling of a state once a newer one arrives.
 */
package app.ui

import ir.soldevia.hami.fragment.MediaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MediaCollectCoroutine(
    private val fragment: MediaFragment) {
    suspend fun collect(flowCollector: CoroutineScope) {
        val collector = MediaStateCollector(fragment)
        fragment.mediaAdapter.loadStateFlow.collectLatest { collector.emit(it) }
    }
}
