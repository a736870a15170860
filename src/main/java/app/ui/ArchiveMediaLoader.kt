/*
 * Hands each new load state of the media adapter to ArchiveMediaUpdateContinuation, cancelling
 * work for superseded states.
 */
package app.ui

import ir.soldevia.hami.fragment.ArchiveMediaFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun ArchiveMediaFragment.archiveMediaLoader() {
    media().loadStateFlow.collectLatest(ArchiveMediaUpdateContinuation(this))
}
