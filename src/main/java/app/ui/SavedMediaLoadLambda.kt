/*
 * Observes adapter load states; collectLatest cancels SavedMediaVisibilityCoroutine whenever a
 * newer state arrives.
 */
package app.ui

import ir.soldevia.hami.fragment.SavedMediaFragment

suspend fun SavedMediaFragment.savedMediaLoad() {
    val adapter = adapter
    adapter.loadStateFlow.collectLatest(SavedMediaVisibilityCoroutine(this, null))
}
